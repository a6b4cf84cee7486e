/*
 * Shows a list of PriceItem rows as cards, each with its price after a "$" sign and its data text.
 * A click on the card opens the dialer with a number built from the price and logs a purchase
 * event with Answers. A click on the row itself passes the bound PriceItem to the
 * ItemClickListener given at construction. The Context used for dialing comes from the parent view
 * in onCreateViewHolder, so dialing needs a view holder to have been created first.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.PurchaseEvent;

import app.model.PriceItem;

import quavidor.cawaaleict.com.App;
import quavidor.cawaaleict.com.R;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class DataListAdapter extends RecyclerView.Adapter<DataListAdapter.DataViewHolder> {

    public final List<PriceItem> items;
    /**
     * Filled from the parent view in onCreateViewHolder; dial() starts its activity with it.
     */
    public Context context;
    public final ItemClickListener listener;

    public DataListAdapter(Context context, List<PriceItem> items, DataListAdapter.ItemClickListener listener) {
        this.items = items;
        this.listener = listener;


    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_list_item, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {




        holder.bind(items.get(position));
        // Held as final so the anonymous listener keeps this position's item; a later bind of the
        // same holder replaces the listener.
        final PriceItem price = items.get(position);
        // Dials the item's code and logs the purchase when the card is clicked
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dial(price.getPrice());
                // The price string is parsed as a double for the event, so "2.5" is logged as 2.5
                // USD, with the item's data as the name and success set to true.
                Answers.getInstance().logPurchase(new PurchaseEvent()
                        .putItemPrice(BigDecimal.valueOf(Double.parseDouble(price.getPrice()))) //price of the item
                        .putCurrency(Currency.getInstance("USD")) //the currency used in users transaction
                        .putItemName(price.getData()) //name of item being purchased
                        .putSuccess(true));

            }

        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onItemClick(PriceItem item);
    }

    /**
     * A ViewHolder for a price item card in the RecyclerView.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView priceView;
        public final TextView dataView;
        public final CardView cardView;
        /**
         * The item from the last bind() call; onClick reports this one.
         */
        public PriceItem item;


        public DataViewHolder(View itemView) {
            super(itemView);
            // Row clicks go to onClick below, apart from the card listener set in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
            priceView = itemView.findViewById(R.id.txtPrice);
            dataView = itemView.findViewById(R.id.txtData);
            cardView = itemView.findViewById(R.id.cardViewsList_Data);
        }

        public void bind(PriceItem item) {
            this.item = item;
            // The raw price string follows the dollar sign, so "0.5" shows as "$0.5".
            priceView.setText("$" +item.getPrice());
            dataView.setText(item.getData());

        }

        @Override
        public void onClick(View v) {
            // With a null listener a row click does nothing.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer, so nothing is called until the user confirms. The "#"
     * is encoded because a raw "#" would start a URI fragment. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it. Any exception, a null context included, is swallowed.
     */
    public final void dial(String s) {
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + formatNumber(s) + Uri.encode("#")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
    /**
     * A number starting with "0" gets one of two prefixes from randomDialPrefix() and has every
     * "." turned into "*". Any other number gets the bankID string resource in front. For "0.5"
     * the result is the prefix followed by "0*5". A null argument throws inside the try, so null
     * is returned.
     */
    public final String formatNumber(String s) {
        try {
            return s.startsWith("0") ? randomDialPrefix() + s.replace(".", "*") : App.getAppResources().getString(R.string.bankID) + s;
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * Math.random() lies in [0, 1), so scaling by the length 2 and truncating gives index 0 or 1
     * with equal chance; 0.73 gives 1.46 and so index 1.
     */
    public final String randomDialPrefix() {
        String[] prefix = {App.getAppResources().getString(R.string.evc1), App.getAppResources().getString(R.string.evc2)};
        int random = (int) (Math.random() * prefix.length);
        return prefix[random];
    }
}
