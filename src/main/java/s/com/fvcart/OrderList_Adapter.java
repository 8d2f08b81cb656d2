/*
 * Binds order-history records to RecyclerView rows and opens the order details screen when a row's
 * card is tapped. The constructor keeps the list object the caller passes, so the rows follow that
 * list's contents at bind time. Each bind fills six text views from the record at that position.
 * It also attaches a click listener that copies ten of the record's fields into Intent extras for
 * Order_Details.
 */
package s.com.fvcart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import s.com.fvcart.ui.models.Order_History_model;

public class OrderList_Adapter extends RecyclerView.Adapter<OrderList_Adapter.MyViewHolder> {
    Context context;
    List<String> orderid = new ArrayList<>();
    List<String> orderstatus = new ArrayList<>();
    List<String> orderdate = new ArrayList<>();
    List<String> orderPrice = new ArrayList<>();
    List<String> paymentmethod = new ArrayList<>();
    List<Order_History_model.Datum> order_history_modelsList = new ArrayList<>();

    /**
     * The list is stored by reference, not copied, so clearing or refilling it in MyOrders changes
     * what this adapter reports.
     */
    public OrderList_Adapter(MyOrders myOrders, List<Order_History_model.Datum> order_history_modelsListrev) {
        this.context = myOrders;
        this.order_history_modelsList = order_history_modelsListrev;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.orderlist_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.textView_orderid.setText(order_history_modelsList.get(position).getId());
        holder.textView_orderstatus.setText(order_history_modelsList.get(position).getStatus());
        holder.textView_orderdate.setText(order_history_modelsList.get(position).getTime());
        // Prefixes the total with the rupee sign; for example, a total of 250 is shown as ₹250.
        holder.textView_orderPrice.setText("\u20B9" + order_history_modelsList.get(position).getTotal());
        holder.textView_paymentmethod.setText(order_history_modelsList.get(position).getMethod());
        holder.tv_ordertime_slot.setText(order_history_modelsList.get(position).getTimeslot());
        holder.orderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order_Details receives the values under exactly these keys, including the
                // capitalized Email. total goes through String.valueOf, so it is always sent as a
                // String extra.
                Intent intent = new Intent(context, Order_Details.class);
                intent.putExtra("name", order_history_modelsList.get(position).getFirstName());
                intent.putExtra("total", String.valueOf(order_history_modelsList.get(position).getTotal()));
                intent.putExtra("address", order_history_modelsList.get(position).getAddress1());
                intent.putExtra("mobile", order_history_modelsList.get(position).getPhone());
                intent.putExtra("Email", order_history_modelsList.get(position).getEmail());
                intent.putExtra("date", order_history_modelsList.get(position).getTime());
                intent.putExtra("orderId", order_history_modelsList.get(position).getId());
                intent.putExtra("status", order_history_modelsList.get(position).getStatus());
                intent.putExtra("payment", order_history_modelsList.get(position).getMethod());
                intent.putExtra("time_slot", order_history_modelsList.get(position).getTimeslot());
                // The context is the MyOrders activity, so starting the new screen from it needs
                // no new-task flag.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so it reflects whatever MyOrders last put
        // into it.
        return order_history_modelsList.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_orderid, textView_orderstatus, textView_orderdate, textView_orderPrice, textView_paymentmethod,tv_ordertime_slot;
        CardView orderCard;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView_orderid = itemView.findViewById(R.id.tv_orderid);
            textView_orderstatus = itemView.findViewById(R.id.tv_status);
            textView_orderdate = itemView.findViewById(R.id.tv_orderdate);
            textView_orderPrice = itemView.findViewById(R.id.tv_order_amt);
            textView_paymentmethod = itemView.findViewById(R.id.tv_paymentmethod);
            tv_ordertime_slot = itemView.findViewById(R.id.tv_ordertime_slot);
            orderCard = itemView.findViewById(R.id.orderCard);

        }
    }
}
