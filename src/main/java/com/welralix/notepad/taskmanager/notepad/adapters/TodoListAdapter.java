package com.welralix.notepad.taskmanager.notepad.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.google.gson.Gson;
import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowTodoListBinding;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback;
import com.welralix.notepad.taskmanager.notepad.models.TodoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodoListAdapter extends RecyclerView.Adapter<TodoListAdapter.TodoListViewHolder> implements Filterable {

    private Context mContext;
    private List<TodoModel> todoModelList;
    private List<TodoModel> listBackup;
    private SimpleDateFormat mSdf;
    private Callback.OnCheckItemListener onCheckItemListener;
    private Callback.OnItemClickListener onItemClickListener;
    private Gson mGson;

    public TodoListAdapter(Context context, List<TodoModel> list) {
        mContext = context;
        todoModelList = list;
        // Uses the default locale and time zone; a start of 1 March and an end of 5 March show as
        // "01/03/yyyy - 05/03/yyyy" with the real year.
        mSdf = new SimpleDateFormat("dd/MM/yyyy");
        mGson = new Gson();
        listBackup = new ArrayList<>();
        listBackup.addAll(list);
    }

    public void setOnCheckItemListener(Callback.OnCheckItemListener onCheckItemListener) {
        this.onCheckItemListener = onCheckItemListener;
    }

    public void setOnItemClickListener(Callback.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public TodoListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemRowTodoListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_row_todo_list, viewGroup, false);
        return new TodoListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TodoListViewHolder holder, int position) {
        final int pos = position;
        TodoModel model = todoModelList.get(pos);

        holder.binding.tvTitle.setText(model.getTodoTitle());
        holder.binding.tvTitle.setTextColor(model.getTodoColor());
        holder.binding.imgFavorite.setImageResource(model.isFavorite() ? R.drawable.ic_star_click : R.drawable.ic_star_grey);

        // mutate gives this row its own drawable state, so the color filter does not tint other
        // progress bars inflated from the same resource.
        Drawable progress = holder.binding.progressBar.getProgressDrawable().mutate();
        progress.setColorFilter(model.getTodoColor(), PorterDuff.Mode.SRC_IN);
        holder.binding.progressBar.setProgressDrawable(progress);
        // Max is the task count and progress is the done count; 3 done of 5 tasks fills 60% of the
        // bar and shows "3/5".
        holder.binding.progressBar.setMax(model.getTodoTasks().size());
        holder.binding.progressBar.setProgress(model.getTodoDone());
        // Start and end are treated as epoch milliseconds.
        holder.binding.tvDate.setText(mSdf.format(new Date(model.getStartDate())) + " - " + mSdf.format(new Date(model.getEndDate())));
        holder.binding.tvTaskTotal.setText(model.getTodoDone() + "/" + model.getTodoTasks().size());

        holder.binding.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onItemClickListener must be set before rows are tapped, because it is called
                // without a null check.
                onItemClickListener.onItemClick(pos);
            }
        });

        holder.binding.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TodoModel todoModel = todoModelList.get(pos);
                // The model is toggled in place and the listener gets the new value, so any saving
                // or sorting is left to the listener.
                todoModel.setFavorite(!todoModel.isFavorite());
                onCheckItemListener.onCheckItem(holder.binding.imgFavorite, pos, todoModel.isFavorite());
            }
        });
    }

    @Override
    public int getItemCount() {
        return todoModelList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query matches every model in the snapshot.
                if (charSequence == null || charSequence.length() == 0) {

                    filterResults.values = listBackup;
                    filterResults.count = listBackup.size();
                } else {
                    List<TodoModel> list = new ArrayList<>();
                    for (TodoModel model : listBackup) {
                        // Case-insensitive substring match; the query "shop" keeps "Weekly
                        // Shopping" and drops "Gym".
                        if (model.getTodoTitle().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            list.add(model);
                        }
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The displayed list is cleared in place; listBackup is a separate list, so the
                // snapshot survives.
                todoModelList.clear();
                // An empty query restores the full snapshot without reading filterResults.
                if (TextUtils.isEmpty(charSequence)) {
                    todoModelList.addAll(listBackup);
                } else {
                    for (TodoModel model : (List<TodoModel>) filterResults.values) {
                        todoModelList.add(model);
                    }
                }
                // Membership may change completely, so all rows are rebound.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the row binding so onBindViewHolder reaches its views directly.
     */
    class TodoListViewHolder extends RecyclerView.ViewHolder {

        ItemRowTodoListBinding binding;

        public TodoListViewHolder(ItemRowTodoListBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
