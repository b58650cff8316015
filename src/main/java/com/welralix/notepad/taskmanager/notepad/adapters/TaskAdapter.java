package com.welralix.notepad.taskmanager.notepad.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowTaskBinding;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback;
import com.welralix.notepad.taskmanager.notepad.models.TodoTask;

import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {

    private Context mContext;
    private List<TodoTask> todoTaskList;
    private Callback.OnItemClickListener onItemClickListener;
    private Callback.OnCheckItemListener onCheckItemListener;
    /**
     * Starts at 0, so the first row is focused on the first bind of a non-empty list.
     */
    private int indexFocus = 0;

    public TaskAdapter(Context context, List<TodoTask> list) {
        mContext = context;
        todoTaskList = list;
    }

    public int getIndexFocus() {
        return indexFocus;
    }

    /**
     * This only swaps the reference; rows change only after the caller calls a notify method.
     */
    public void setTodoTaskList(List<TodoTask> list) {
        todoTaskList = list;
    }

    public List<TodoTask> getTodoTaskList() {
        return todoTaskList;
    }

    public void setOnCheckItemListener(Callback.OnCheckItemListener onCheckItemListener) {
        this.onCheckItemListener = onCheckItemListener;
    }

    public void setOnItemClickListener(Callback.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setIndexFocus(int indexFocus) {
        this.indexFocus = indexFocus;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemRowTaskBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_row_task, viewGroup, false);
        return new TaskViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        final int pos = position;
        TodoTask model = todoTaskList.get(pos);
        Log.e("ADAPTER", "SET_TEXT " + model.getTaskContent());
        // A reused row drops the watcher of the task it showed before, so this setText and later
        // typing reach only the task at pos.
        holder.itemRowTaskBinding.edtItem.removeTextChangedListener(holder.textWatcher);
        holder.itemRowTaskBinding.edtItem.setText(model.getTaskContent());

        holder.itemRowTaskBinding.edtItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Recording the focused row lets getIndexFocus report it and lets a later rebind
                // put focus back there.
                if (hasFocus)
                    indexFocus = pos;
            }
        });

        // The watcher is kept on the holder so the next bind of this row can remove it.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("ADAPTER", "TEXTCHANGE " + pos + " ");
                // The whole current field text replaces the task content on every change, so the
                // model always matches what is shown.
                TodoTask modelOnChange = todoTaskList.get(pos);
                modelOnChange.setTaskContent(holder.itemRowTaskBinding.edtItem.getText().toString());
                todoTaskList.set(pos, modelOnChange);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        // The watcher is attached after setText, so filling the field during the bind does not
        // write back into the model.
        holder.itemRowTaskBinding.edtItem.addTextChangedListener(holder.textWatcher);

        // Icons are set on every bind because recycled rows keep the images of their previous
        // task.
        holder.itemRowTaskBinding.imgTick.setImageResource(model.isDone() ? R.drawable.ic_tick_orange : R.drawable.ic_tick_no);
        holder.itemRowTaskBinding.imgFavorite.setImageResource(model.isFavorite() ? R.drawable.ic_star_click : R.drawable.ic_star_grey);

        holder.itemRowTaskBinding.imgTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ADAPTER", "DONE " + pos);
                // Empty tasks cannot be marked done. onCheckItemListener must be set before the
                // first tap, because it is called without a null check.
                if (holder.itemRowTaskBinding.edtItem.getText().length() != 0) {
                    TodoTask task = todoTaskList.get(pos);
                    // The flag is toggled on the model first, so the listener receives the new
                    // state; for example, an undone task reports true.
                    task.setDone(!task.isDone());
                    onCheckItemListener.onCheckItem(holder.itemRowTaskBinding.imgTick, pos, task.isDone());
                }
            }
        });

        holder.itemRowTaskBinding.imgFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favorite follows the same rule: a non-empty row only, toggle, then report the
                // new value with the star view.
                if (holder.itemRowTaskBinding.edtItem.getText().length() != 0) {
                    Log.e("ADAPTER", "FAVORITE");
                    TodoTask task = todoTaskList.get(pos);
                    task.setFavorite(!task.isFavorite());
                    onCheckItemListener.onCheckItem(holder.itemRowTaskBinding.imgFavorite, pos, task.isFavorite());
                }
            }
        });

        // The cursor goes to the end of the existing text, and the keyboard is requested for the
        // field.
        if(pos==indexFocus){
            holder.itemRowTaskBinding.edtItem.requestFocus();
            holder.itemRowTaskBinding.edtItem.setSelection(holder.itemRowTaskBinding.edtItem.getText().length());
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(holder.itemRowTaskBinding.edtItem, 0);
        }
    }

    @Override
    public int getItemCount() {
        return todoTaskList.size();
    }

    /**
     * The watcher field is null until the first bind; removing a null watcher at that point has no
     * effect.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {

        ItemRowTaskBinding itemRowTaskBinding;
        TextWatcher textWatcher;

        public TaskViewHolder(ItemRowTaskBinding binding) {
            super(binding.getRoot());
            itemRowTaskBinding = binding;
        }
    }
}
