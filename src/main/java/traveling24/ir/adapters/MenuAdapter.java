package traveling24.ir.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.appeditor.libs.DrawerItem;

import traveling24.ir.R;

/**
 * Drawer menu rows: each DrawerItem gives a title, an icon and an action, and tapping the row runs
 * that action.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private List<DrawerItem> items;
    private final Typeface typeface;
    private final float textSize;
    private final Integer textColor;
    private Context context;
    private final boolean sdkCheck;

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        public MenuViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text);
            iconView = view.findViewById(R.id.icon);
        }
    }

    public MenuAdapter(Context context, List<DrawerItem> items, int fontTitleSize, Typeface typeface, float textSize, Integer textColor, boolean sdkCheck) {
        // The list is kept by reference, so changes the caller makes to it show up on the next
        // bind.
        this.items = items;
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
        this.context = context;
        this.sdkCheck = sdkCheck;
    }


    @Override
    public int getItemCount() {
        // A null list shows as an empty menu instead of throwing.
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        final DrawerItem item = items.get(position);
        // With a null titleRes the row keeps whatever text its view already held. The same goes
        // for iconRes below.
        if(item.titleRes != null)
            holder.titleView.setText(item.titleRes);
        holder.titleView.setTypeface(typeface);
        // setTextSize(float) takes scaled pixels (sp).
        holder.titleView.setTextSize(textSize);
        if(textColor != null) {
            // textColor is a color resource id and is resolved on every bind. Null keeps the
            // layout's color.
            holder.titleView.setTextColor(ContextCompat.getColor(context, textColor));
        }
        if(item.iconRes != null)
            holder.iconView.setImageResource(item.iconRes);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View itemView) {
                // Every DrawerItem needs a non-null action, or a tap throws.
                item.action.onClick();
            }
        });
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if(sdkCheck && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_row, parent, false);
        }
        return new MenuViewHolder(itemView);
    }

}
