/*
 * Binds each class entry to a row showing its name. Tapping the row opens a class detail fragment,
 * and the delete button forwards the row position to the presenter. The data list is the one the
 * repository holds, so removals there appear after notifyDataSetChanged.
 */
package com.altavik.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.entity.MyClass;
import com.altavik.BaseActivity;
import com.altavik.R;
import com.altavik.adapter.MTBaseAdapter;

import java.util.ArrayList;
import java.util.List;

class MyclassAdapter extends MTBaseAdapter {


    /**
     * The constructor replaces this empty list with the caller's list, which is shared rather than
     * copied.
     */
    List<MyClass.DataBean> data = new ArrayList<>();
    Context context;
    MyClassContract.Presenter presenter;
    FragmentTransaction ft;
    public MyclassAdapter(Context context, List<MyClass.DataBean> data,MyClassContract.Presenter presenter) {
        super(context, data);
        this.context = context;
        this.data = data;
        this.presenter = presenter;
    }

    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only holders built by onCreateViewHolder below are bound; any other holder type is left
        // untouched.
        if (holder instanceof ViewHolder){
            init((ViewHolder) holder,position);
        }
    }

    /**
     * The listeners capture the position at bind time; notifyDataSetChanged rebinds every row, so
     * the positions stay in step after a removal.
     */
    private void init(final ViewHolder holder, final int position){
        holder.className.setText(data.get(position).getClass_name());
        holder.class_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting to BaseActivity means the adapter must be built with such an activity as
                // its context.
                ft = ((BaseActivity)context).getSupportFragmentManager().beginTransaction();

                // The class name becomes the detail title (param1) and the class id becomes
                // param2.
                MyclassDetailFragment fragment = MyclassDetailFragment.newInstance(data.get(position).getClass_name(),data.get(position).getClass_id());
                // The presenter is built before the transaction commits, so it is in place before
                // the fragment creates its view.
                new ClassDetailPresenter(fragment,new ClassDetailRepository(new RemoteClassDetailDataSouce()));
                // Added to the back stack, so back returns to this list.
                ft.replace(R.id.content,fragment);
                ft.addToBackStack(null);
                ft.commit();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.remove(position);
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_class_item, parent, false);
        return new ViewHolder(itemView);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView classHead;
        TextView className;
        LinearLayout class_ll;
        TextView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            classHead = itemView.findViewById(R.id.class_head);
            className = itemView.findViewById(R.id.class_name);
            class_ll = itemView.findViewById(R.id.my_class_ll);
            // The delete id comes from the com.piano.lib resources, not the app's own R.
            delete = itemView.findViewById(com.piano.lib.R.id.delete);
        }
    }
}
