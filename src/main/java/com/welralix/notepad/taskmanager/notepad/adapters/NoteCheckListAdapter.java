/*
 * Shows an editable checklist of NoteListUnit rows, each with a tick image and a text field, and
 * edits the list it was given in place. Enter inserts an empty row after the current one, Delete
 * on an empty row removes it, and tapping the tick toggles the checked state of a non-empty row;
 * each change rebinds every row through notifyDataSetChanged. The key handler, the full rebind and
 * the focus-loss listener pass state through shared fields: indexFocus names the row that takes
 * focus and the keyboard on the next bind, and the two press flags decide whether a row losing
 * focus copies its text back. When the last row is deleted, the delete listener is told with
 * viewId.
 */
package com.welralix.notepad.taskmanager.notepad.adapters;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowChecklistBinding;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback;
import com.welralix.notepad.taskmanager.notepad.models.NoteListUnit;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.widget.NoteEditText;

import java.util.List;

public class NoteCheckListAdapter extends RecyclerView.Adapter<NoteCheckListAdapter.NoteCheckListViewHolder> {

    private Context mContext;
    private List<NoteListUnit> mList;
    /**
     * Set by Enter on any row but the last; it stays set until the row at indexFocus loses focus.
     */
    private boolean isPressEnter = false;
    /**
     * Set when a row is removed; the next focus loss clears it instead of saving text.
     */
    private boolean isPressDel = false;
    /**
     * Position of the row that takes focus on the next bind; -1 or out of range means no row does.
     */
    private int indexFocus;
    private boolean isFocus = false;
    private boolean isTouchEnter = false;
    private Callback.OnKeyDelListener mOnKeyDelListener;
    private Callback.OnItemClickListener mOnItemClickListener;
    /**
     * Opaque id returned through onKeyDelListener so the receiver knows which checklist became
     * empty.
     */
    private int viewId;

    public NoteCheckListAdapter(Context context, List<NoteListUnit> list) {
        mContext = context;
        mList = list;
        // Focus starts on the last row; an empty list gives -1, so no row is focused.
        indexFocus = mList.size() - 1;
    }

    public List<NoteListUnit> getList() {
        return mList;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public void setOnItemClickListener(Callback.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnKeyDelListener(Callback.OnKeyDelListener onKeyDelListener) {
        mOnKeyDelListener = onKeyDelListener;
    }

    public void setIndexFocus(int indexFocus) {
        this.indexFocus = indexFocus;
    }

    @NonNull
    @Override
    public NoteCheckListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemRowChecklistBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_row_checklist, viewGroup, false);
        return new NoteCheckListViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull NoteCheckListViewHolder holder, int position) {

        // Listeners capture the position from bind time; every change calls notifyDataSetChanged,
        // which rebinds all rows and replaces these listeners with fresh positions.
        final int pos = position;

        for (int i = 0; i < mList.size(); i++) {
            Log.e("ENTER_1", mList.get(i).getItemText());
        }

        NoteListUnit model = mList.get(pos);

        Log.e("ENTER", model.getItemText());

        holder.binding.imgTick.setImageResource(model.isCheck() ? R.drawable.ic_tick_orange : R.drawable.ic_tick_no);

        holder.binding.edtItem.setText(model.getItemText());
        // Without the multi-line flag the field stays single-line, so Enter does not add a line
        // break to the item text.
        holder.binding.edtItem.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        holder.binding.edtItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus is when typed text is written back into the model at pos.
                if (!hasFocus) {
                    try {
                        NoteListUnit modelOnFocus = mList.get(pos);
                        if (isPressEnter) {
                            Log.e("ENTER_2", "LOST_FOCUS_1");
                            // After Enter, the text is copied back as usual, the new row's at
                            // indexFocus included. Losing focus there clears the flag.
                            modelOnFocus.setItemText(((NoteEditText) v).getText().toString());
                            mList.set(pos, modelOnFocus);
                            if (pos == indexFocus) {
                                isPressEnter = false;
                                Log.e("ENTER_2", "LOST_FOCUS_2 " + isFocus);
                            }
                        } else {
                            Log.e("ENTER_2", "LOST_FOCUS_2");
                            // After a delete, the unit at pos has been removed, so the text is not
                            // written into whichever unit has shifted into that slot.
                            if (!isPressDel) {
                                modelOnFocus.setItemText(((NoteEditText) v).getText().toString());
                                mList.set(pos, modelOnFocus);
                            } else {
                                isPressDel = false;
                                Log.e("ENTER_2", "LOST_FOCUS_2 " + isFocus);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // Gaining focus sends the ACTION_DISABLE_STYLE broadcast.
                    Intent intent = new Intent(Constants.IntentAction.ACTION_DISABLE_STYLE);
                    mContext.sendBroadcast(intent);
                }
            }
        });

        holder.binding.edtItem.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

                    isTouchEnter = true;
                    // Example: with rows [a,b,c], Enter on row 0 or 1 sets the flags, but Enter on
                    // row 2 does not.
                    if (pos != mList.size() - 1) {
                        isPressEnter = true;
                        isFocus = true;
                    }
                    Log.e("ENTER", "" + pos);
                    NoteListUnit modelOnEnter = mList.get(pos);
                    // The current text is saved first so it survives the rebind that follows.
                    modelOnEnter.setItemText(holder.binding.edtItem.getText().toString());
                    mList.set(pos, modelOnEnter);
                    for (int i = 0; i < mList.size(); i++) {
                        Log.e("ENTER_0", "ENTER " + mList.get(i).getItemText());
                    }
                    Log.e("ENTER", "ENTER " + mList.size());
                    NoteListUnit model = new NoteListUnit("", false);
                    // Example: Enter on row 1 of [a,b,c] gives [a,b,"",c] with indexFocus 2, so
                    // the new empty, unchecked row gets the cursor.
                    mList.add(pos + 1, model);
                    Log.e("ENTER", "ENTER " + mList.size());
                    for (int i = 0; i < mList.size(); i++) {
                        Log.e("ENTER_0", "ENTER " + mList.get(i).getItemText());
                    }
                    indexFocus = pos + 1;
                    notifyDataSetChanged();
                } else if ((keyCode == KeyEvent.KEYCODE_DEL) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Delete only removes a row whose field is already empty; otherwise onKey
                    // returns false and the field deletes a character as usual.
                    if (holder.binding.edtItem.getText().length() == 0) {
                        isPressDel = true;
                        mList.remove(pos);
                        // Focus moves to the previous row; deleting row 0 gives -1, so no row is
                        // focused.
                        indexFocus = pos - 1;
                        for (int i = 0; i < mList.size(); i++) {
                            Log.e("ADAPTER", mList.get(i).getItemText());
                        }
                        notifyDataSetChanged();
                        // onKeyDelListener must be set before the last row can be deleted, because
                        // it is called without a null check.
                        if (mList.size() == 0) {
                            mOnKeyDelListener.onKeyDelListener(viewId);
                        }
                    }
                }
                return false;
            }
        });

        holder.binding.imgTick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty rows cannot be ticked.
                if (holder.binding.edtItem.getText().length() != 0) {
                    NoteListUnit model = mList.get(pos);
                    if (model.isCheck()) {
                        model.setCheck(false);
                    } else model.setCheck(true);

                    // The same object is inserted at pos and the old entry, now shifted to pos+1,
                    // is removed, so the list keeps its size and order.
                    mList.add(pos, model);
                    mList.remove(pos + 1);
                    notifyDataSetChanged();
                }
            }
        });

        // This runs after the listeners are attached. The cursor goes to the end of the text and
        // the soft keyboard is shown.
        if (pos == indexFocus) {
            holder.binding.edtItem.requestFocus();
            holder.binding.edtItem.setSelection(model.getItemText().length());
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(holder.binding.edtItem, 0);
            isTouchEnter = false;
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row binding so onBindViewHolder can reach the tick and the field directly.
     */
    class NoteCheckListViewHolder extends RecyclerView.ViewHolder {

        private ItemRowChecklistBinding binding;

        public NoteCheckListViewHolder(ItemRowChecklistBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
