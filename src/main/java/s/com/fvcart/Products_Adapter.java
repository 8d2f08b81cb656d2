/*
 * Lists the items of one order, one row per Datum, each with its image, name, quantity times
 * weight and a line total. Rows are read directly from the given list, and no row reacts to taps
 * or sends requests.
 */
package s.com.fvcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import s.com.fvcart.ui.models.Order_details_model;

public class Products_Adapter extends RecyclerView.Adapter<Products_Adapter.MyViewHolder> {
    List<Order_details_model.Datum> object = new ArrayList<>();
    Context context;

    /**
     * The order-details screen is kept as the Context for Picasso, and the list is kept by
     * reference.
     */
    public Products_Adapter(Order_Details context, List<Order_details_model.Datum> object) {
        this.object = object;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.productdetail_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Spaces in the image URL become underscores, and fv_logo is shown while loading or if
        // loading fails.
        Picasso.with(context).load(object.get(position).getImage().replace(" ","_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.Pimg);
        holder.Pname.setText(object.get(position).getName());
        // Quantity and weight are joined by "x"; for example, quantity "2" and weight "500g" show
        // "2x500g".
        holder.Pqty.setText(object.get(position).getQuantity()+"x"+object.get(position).getWeight());
        // The total is save price times quantity, both parsed as doubles and printed in Double's
        // default format. For example, "40" and "2" give "₹40x2= ₹80.0". A field that is not a
        // number makes the parse throw.
        holder.Pprice.setText("₹"+object.get(position).getSavePrice()+"x"+object.get(position).getQuantity()+"= ₹"+String.valueOf(Double.parseDouble(object.get(position).getSavePrice())*Double.parseDouble(object.get(position).getQuantity())));
    }

    @Override
    public int getItemCount() {
        return object.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView Pimg;
        TextView Pname, Pqty, Pprice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            Pimg = itemView.findViewById(R.id.img_Pimg);
            Pname = itemView.findViewById(R.id.tv_Pname);
            Pprice = itemView.findViewById(R.id.tv_Pprice);
            Pqty = itemView.findViewById(R.id.tv_Pqty);

        }
    }
}
