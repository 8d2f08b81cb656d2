/*
 * Inflates one card per category, loads its picture from the category image base URL with Picasso,
 * and on tap starts Fruite with the category's id and name.
 */
package s.com.fvcart.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import s.com.fvcart.ApiConstant;
import s.com.fvcart.Fruite;
import s.com.fvcart.R;

/**
 * The home screen's category cards, from parallel lists that share one index. A tap opens the
 * category's products.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    Activity activity;
    List<String> id, name, image;

    public CategoryAdapter(Activity activity, List<String> id, List<String> name, List<String> image) {
        this.activity = activity;
        this.id = id;
        this.name = name;
        this.image = image;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_card, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Spaces in the stored image name become underscores before it is joined to the base URL,
        // e.g. "Fresh Fruits.png" becomes "Fresh_Fruits.png"; the logo shows while loading and
        // when the load fails, and fit scales the image to the view.
        Picasso.with(activity).load(ApiConstant.baseUrlImage_Category + image.get(position).replace(" ", "_")).fit().placeholder(R.drawable.fv_logo).error(R.drawable.fv_logo).into(holder.imageView_category);
        holder.textView_name.setText(name.get(position));
        // The listener captures the position at bind time; it stays right only while the lists
        // keep the same entries.
        holder.linearLayout_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fruite receives the keys cat_id and name; the opened screen must read these
                // exact keys.
                activity.startActivity(new Intent(activity, Fruite.class)
                        .putExtra("cat_id", id.get(position))
                        .putExtra("name", name.get(position)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows id alone, so name and image need at least as many entries or binding
        // throws IndexOutOfBoundsException.
        return id.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout_category;
        ImageView imageView_category;
        TextView textView_name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout_category = itemView.findViewById(R.id.linear_category);
            imageView_category = itemView.findViewById(R.id.iv_category);
            textView_name = itemView.findViewById(R.id.tv_category);
        }
    }
}
