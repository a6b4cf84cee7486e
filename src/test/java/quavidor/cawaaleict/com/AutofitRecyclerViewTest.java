/*
 * Measures an AutofitRecyclerView that has a 100px column width at fixed widths and reads the
 * resulting span count from its layout manager.
 */
package quavidor.cawaaleict.com;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import quavidor.cawaaleict.com.widget.AutofitRecyclerView;

/** The auto-fit grid. */
@RunWith(RobolectricTestRunner.class)
public class AutofitRecyclerViewTest {

    private static int columns(AutofitRecyclerView grid, int width) {
        // Both specs are EXACTLY, so the view takes the given width as it is.
        grid.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        return grid.layoutManager.getSpanCount();
    }

    @Test
    public void fitsAsManyWholeColumnsAsTheWidthHoldsAndAtLeastOne() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.columnWidth, "100px").build();
        AutofitRecyclerView grid = new AutofitRecyclerView(RuntimeEnvironment.getApplication(), attrs);
        // 350 / 100 leaves 3 whole columns, and the remaining 50px are not used; 50 / 100 would
        // give 0, and the test expects 1.
        assertEquals(3, columns(grid, 350));
        assertEquals(1, columns(grid, 50));
    }
}
