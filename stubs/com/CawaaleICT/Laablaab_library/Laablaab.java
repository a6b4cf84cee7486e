package com.CawaaleICT.Laablaab_library;

import android.content.Context;
import android.util.AttributeSet;

import com.ramotion.foldingcell.FoldingCell;

/**
 * Stand-in for the folding card library, which no registry serves: it is the served FoldingCell.
 */
public class Laablaab extends FoldingCell {

    public Laablaab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Laablaab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
