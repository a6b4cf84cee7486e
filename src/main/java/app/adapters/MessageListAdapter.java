/*
 * Shows a list of ShirkadaItem groups, each row a folding cell with images loaded from the app's
 * private imageDir folder. A status of 2 shows only the card view. A status of 1 shows a scroll
 * view holding a nested RecyclerView, whose PriceItem rows are read from DatabaseHelper by the
 * group's shirkada value and shown through DataListAdapter. Clicks on a nested row come back to
 * onItemClick, which shows a toast. Folding-cell clicks toggle the cell and report the adapter
 * position to the LaablaabCallback. The fields context, dbHelper and items are reset during
 * binding and shared with loadItems.
 */
package app.adapters;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.CawaaleICT.Laablaab_library.Laablaab;

import app.callback.LaablaabCallback;
import app.image.ImageLoader;
import app.model.PriceItem;
import app.model.ShirkadaItem;
import app.storage.DatabaseHelper;

import quavidor.cawaaleict.com.App;
import quavidor.cawaaleict.com.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> implements DataListAdapter.ItemClickListener {

    public final List<ShirkadaItem> groups;
    /**
     * Set from the parent view in onCreateViewHolder; it is used for the database helper, image
     * loading and toasts.
     */
    public Context context;
    public final LaablaabCallback listener;
    public DatabaseHelper dbHelper;
    /**
     * Replaced on each bind and filled by loadItems; that row's nested DataListAdapter keeps a
     * reference to this same list.
     */
    public List<PriceItem> items;

    public MessageListAdapter(Context context, List<ShirkadaItem> groups, LaablaabCallback listener) {
        this.groups = groups;
        this.listener = listener;
    }


    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_item, parent, false);
        context = parent.getContext();
        return new MessageViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {

        // A new helper is made for each bind, and loadItems closes it after reading.
        dbHelper = new DatabaseHelper(context);
        ShirkadaItem shirkadaItem = groups.get(position);
        final int status = groups.get(position).getStatus();
        // A fresh list for each bind, so a row's nested adapter gets only its own group's prices
        // and none carried over from rows bound earlier.
        items = new ArrayList<>();
        // Only the file name is kept by stripping "image/". A missing logo leaves the name empty.
        String image = shirkadaItem.getLogoFileName();

        // getDir resolves against the application context, so the same private folder is used
        // whatever context this adapter holds.
        ContextWrapper cw = new ContextWrapper(App.getAppContext());

        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);

        // Path of the item's image inside imageDir
        File mypath = new File(directory,image);
        // The primary image is loaded on every bind, but the secondary image only when the item
        // has a logo; both read the same file.
        ImageLoader.load(context, mypath, holder.primaryImage);

        if (shirkadaItem.getLogo() != null) {
            ImageLoader.load(context, mypath, holder.secondaryImage);
        }


        // A status other than 1 or 2 changes neither view, so a recycled holder keeps the
        // visibility from its last bind.
        if (status == 2) {
           holder.scrollView.setVisibility(View.GONE);
           holder.cardView.setVisibility(View.VISIBLE);
        }
        else if (status == 1){
            holder.scrollView.setVisibility(View.VISIBLE);
            holder.cardView.setVisibility(View.GONE);
            // load data from database
            if (shirkadaItem.getShirkada() != null) {
                // Without a shirkada value the items list stays empty and the nested list shows no
                // rows.
                loadItems(holder,shirkadaItem.getShirkada());
            }
            holder.recyclerView.setHasFixedSize(true);
            try {
                // Passing this as the ItemClickListener sends nested row clicks to onItemClick
                // below.
                DataListAdapter adapter = new DataListAdapter(context, items, this);
                adapter.notifyDataSetChanged();
                holder.recyclerView.setAdapter(adapter);

            } catch (Exception e) {

            }


        }

    }


    public class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final CardView cardView;
        public final ScrollView scrollView;
        public final Laablaab foldingCell;
        public final RecyclerView recyclerView;
        public final ImageView primaryImage;
        public final ImageView secondaryImage;
        /**
         * Held weakly, so get() may return null once the callback has been collected.
         */
        public final WeakReference<LaablaabCallback> listenerRef;

        public MessageViewHolder(View itemView, LaablaabCallback listener) {
            super(itemView);
            listenerRef = new WeakReference<>(listener);
            scrollView = itemView.findViewById(R.id.ScrollViews);
            cardView = itemView.findViewById(R.id.coverGoordhaw);
            recyclerView = itemView.findViewById(R.id.recyclerViewData);
            primaryImage = itemView.findViewById(R.id.imageViewSUmmad);
            secondaryImage =  itemView.findViewById(R.id.imageViewSUmmad2);



            foldingCell = itemView.findViewById(R.id.folding_cell);
            // Each click toggles the cell first and then forwards to onClick, which reports the
            // position.
            foldingCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Laablaab  cell = (Laablaab) v;
                    cell.toggle(false);
                    MessageViewHolder.this.onClick(v);
                }
            });

        }

        @Override
        public void onClick(View v) {

            // Only clicks from the folding cell reach the callback; getAdapterPosition() returns
            // NO_POSITION while the holder is not bound to a position.
            if (v.getId() == R.id.folding_cell) {
                LaablaabCallback listener = listenerRef.get();
                listener.onLaablaabReceived(getAdapterPosition(), foldingCell);
            }

        }

    }

    /**
     * Cursor indices are zero-based, so the price comes from the third column and the data from
     * the fourth. One PriceItem per row is appended to the shared items list. The cursor and the
     * helper are then closed, so the helper must be created again before the next call.
     */
    public final void loadItems(MessageViewHolder holder, String shirkada) {
        Cursor cursor = dbHelper.getPricesByShirkada(shirkada);
        while (cursor.moveToNext()) {
            String price = cursor.getString(2);
            String data = cursor.getString(3);
            items.add(new PriceItem(shirkada,price,data));
        }
        cursor.close();
        dbHelper.close();
    }
    @Override
    public int getItemCount() {
        // A null groups list counts as zero rows.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onItemClick(PriceItem item) {
        // The toast shows the price followed by " is2 clicked", for example "0.5 is2 clicked".
        Toast.makeText(context, item.getPrice() + " is2 clicked", Toast.LENGTH_SHORT).show();
    }
}
