package com.welralix.notepad.taskmanager.notepad.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.thebluealliance.spectrum.SpectrumDialog;
import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.adapters.TaskAdapter;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityAddTodoBinding;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.helper.RecyclerItemTouchHelper;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnCheckItemListener;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnSwipeListener;
import com.welralix.notepad.taskmanager.notepad.models.TodoModel;
import com.welralix.notepad.taskmanager.notepad.models.TodoTask;
import com.welralix.notepad.taskmanager.notepad.utils.Ads;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.utils.Converter;
import com.welralix.notepad.taskmanager.notepad.widget.CircleView;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewBold;
import com.welralix.notepad.taskmanager.notepad.widget.TextViewMedium;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Lifecycle order matters: onCreate loads the model, onResume builds the first adapter, and
 * onPause saves through that adapter. If onCreate calls finish() it returns early, and Android
 * then skips onResume and onPause, so a null model or adapter is never touched.
 */
public class AddTodoActivity extends AppCompatActivity {
    ActivityAddTodoBinding mBinding;
    private TaskAdapter mAdapter;
    /**
     * Starts as the list's stored color. The picker changes it even if the edit dialog is later
     * cancelled, so the next edit dialog opens with that color, but the model only receives it
     * when Edit is pressed.
     */
    private int mColor = 0;
    private Calendar mCalendar;
    private long mStartDate, mEndDate = 0;
    /**
     * Stays null until the overflow menu is first opened; onBackPressed checks for that.
     */
    private PopupWindow windowMenu;
    private String mTodoId = "";
    private TodoModel todoModel;
    private List<TodoTask> todoTaskList;
    private Gson mGson;
    /**
     * Cycles 0, 1, 2, 0 on each sort tap: 0 reloads the list from the model, 1 sorts content
     * ascending, 2 sorts descending.
     */
    private int mSortType = 0;
    /**
     * Used only by the pre-Lollipop date chain, so the end-date picker opens once and the count
     * resets when that picker closes.
     */
    private int count = 0;
    private OnSwipeListener mSwipeListener = new OnSwipeListener() {

        @Override
        public void onItemSwipe(int pos, int direction) {
            // Both swipe directions delete the row.
            if (direction == ItemTouchHelper.LEFT) {
                Log.e("SWIPE", "LEFT");
                todoTaskList.remove(pos);
                mAdapter.notifyItemRemoved(pos);
            } else {
                Log.e("SWIPE", "LEFT");
                todoTaskList.remove(pos);
                mAdapter.notifyItemRemoved(pos);

            }
            todoModel.setTodoTaskList(mGson.toJson(todoTaskList));
            // With the last task gone, the empty text shows, as on the add and create paths.
            if (todoTaskList.size() == 0) {
                mBinding.tvEmpty.setVisibility(View.VISIBLE);
                mBinding.recyclerView.setVisibility(View.GONE);
            }
            // Keeps focus at the removed slot, or the new last row if the slot is past it. With 5
            // tasks, removing position 2 leaves 4, and 2 < 3 keeps focus 2. Removing position 4
            // fails the test and focuses 3. An emptied list passes -1.
            if (pos < todoTaskList.size() - 1) {
                setAdapter(pos);
            } else {
                setAdapter(todoTaskList.size() - 1);
            }
        }

        @Override
        public void onItemMove(int fromPos, int toPos) {

        }
    };
    private OnCheckItemListener mOnCheckItemListener = new OnCheckItemListener() {
        @Override
        public void onCheckItem(View view, int position, boolean checked) {
            // The tick image sets the done flag; any other view reporting a check is treated as
            // the favorite toggle.
            if (view.getId() == R.id.img_tick) {
                TodoTask taskNote = todoTaskList.get(position);
                taskNote.setDone(checked);
                todoTaskList.set(position, taskNote);
                todoModel.setTodoTaskList(mGson.toJson(todoTaskList));
                for (int i = 0; i < todoTaskList.size(); i++) {
                    Log.e("ADAPTER", "DONE " + todoTaskList.get(i).getTaskContent());
                }
                // The adapter is rebuilt so the progress bar and done/total text pick up the new
                // done count; focus moves to the last row.
                setAdapter(todoTaskList.size() - 1);
            } else {
                TodoTask taskNote = todoTaskList.get(position);
                taskNote.setFavorite(checked);
                todoTaskList.set(position, taskNote);
                todoModel.setTodoTaskList(mGson.toJson(todoTaskList));
                setAdapter(todoTaskList.size() - 1);
            }
        }
    };
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.img_add_task) {
                // The list is taken back from the adapter before inserting, so the insert happens
                // on the list the adapter holds.
                todoTaskList = mAdapter.getTodoTaskList();
                todoTaskList.add(mAdapter.getIndexFocus() + 1, new TodoTask("", false, false));
                todoModel.setTodoTaskList(mGson.toJson(todoTaskList));
                if (todoTaskList.size() == 0) {
                    mBinding.tvEmpty.setVisibility(View.VISIBLE);
                    mBinding.recyclerView.setVisibility(View.GONE);
                } else {
                    mBinding.tvEmpty.setVisibility(View.GONE);
                    mBinding.recyclerView.setVisibility(View.VISIBLE);
                }
                setAdapter(mAdapter.getIndexFocus() + 1);
            } else if (id == R.id.img_back) {
                Log.e("BACK", "BACK");
                onBackPressed();

            } else if (id == R.id.img_more) {
                // The overlay's visibility doubles as an "is the menu open" flag, so repeated taps
                // cannot stack popups.
                if (mBinding.layoutPopup.getVisibility() == View.GONE) {
                    mBinding.layoutPopup.setVisibility(View.VISIBLE);
                    showMenuDialog();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_todo);
        mGson = new Gson();
        mCalendar = Calendar.getInstance();
        mTodoId = getIntent().getStringExtra(Constants.STRING_TODO_ID);
        if (mTodoId != null) {
            todoModel = DatabaseManager.INSTANCE.getTodoById(mTodoId);
            todoTaskList = todoModel.getTodoTasks();
            mStartDate = todoModel.getStartDate();
            mEndDate = todoModel.getEndDate();
            mColor = todoModel.getTodoColor();
            // Integer.toHexString turns the ARGB int into hex for parseColor, e.g. 0xFFE91E63
            // gives "#ffe91e63".
            mBinding.layoutToolbar.setBackground(new ColorDrawable(Color.parseColor("#" + Integer.toHexString(todoModel.getTodoColor()))));

            // mutate() gives this bar its own drawable state, so the color filter does not spread
            // to other users of the same drawable.
            Drawable progressDrawable = mBinding.progressBar.getProgressDrawable().mutate();
            progressDrawable.setColorFilter(todoModel.getTodoColor(), android.graphics.PorterDuff.Mode.SRC_IN);
            mBinding.progressBar.setProgressDrawable(progressDrawable);
            mBinding.tvTaskTotal.setText(todoModel.getTodoDone() + "/" + todoModel.getTodoTasks().size());
            mBinding.progressBar.setMax(todoModel.getTodoTasks().size());
            mBinding.progressBar.setProgress(todoModel.getTodoDone());
            mBinding.tvTitle.setText(todoModel.getTodoTitle());
        } else {
            // Without a list id there is no list to show or save, so the screen closes.
            finish();
            return;
        }

        if (todoTaskList.size() == 0) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
        } else {
            mBinding.tvEmpty.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
        }
        mBinding.recyclerView.setHasFixedSize(true);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll its rows itself.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mBinding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Swipes in either horizontal direction go to mSwipeListener with the same accent
        // background and delete icon on both sides.
        RecyclerItemTouchHelper mRecyclerItemTouchHelper = new RecyclerItemTouchHelper.Builder(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)
                .bgColorSwipeRight(getResources().getColor(R.color.colorAccent))
                .bgColorSwipeLeft(getResources().getColor(R.color.colorAccent))
                .drawableSwipeRight(getResources().getDrawable(R.drawable.ic_delete_white))
                .drawableSwipeLeft(getResources().getDrawable(R.drawable.ic_delete_white))
                .setSwipeEnabled(true)
                .setDragEnabled(true)
                .onItemSwipeListener(mSwipeListener)
                .build();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(mRecyclerItemTouchHelper);
        itemTouchHelper.attachToRecyclerView(mBinding.recyclerView);
        setOnClickView();

        // The ad container stays hidden on a load error and becomes visible once an ad loads or
        // opens.
        Ads.b(this, mBinding.layoutAds, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                mBinding.layoutAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                mBinding.layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                mBinding.layoutAds.setVisibility(View.VISIBLE);
            }
        });

        Ads.f(this);
    }

    /**
     * The add-task button is not wired here; setAdapter attaches its listener, so it only responds
     * after the first setAdapter in onResume.
     */
    private void setOnClickView() {
        mBinding.imgBack.setOnClickListener(mOnClickListener);
        mBinding.imgMore.setOnClickListener(mOnClickListener);
    }

    private void showMenuDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_menu_todo, null);
        // The popup is rebuilt on every open, and windowMenu always points to the latest one.
        windowMenu = new PopupWindow(dialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogView.findViewById(R.id.layout_edit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateTodoDialog();
                windowMenu.dismiss();
            }
        });

        dialogView.findViewById(R.id.layout_calendar).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                windowMenu.dismiss();
                // The start date cannot be earlier than the current moment.
                showDateDialog(new Date(System.currentTimeMillis()), true);
            }
        });

        dialogView.findViewById(R.id.layout_sort).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's current list is written to the model before the sort type changes,
                // so type 0 later reloads this state.
                List<TodoTask> todoTasks = mAdapter.getTodoTaskList();
                todoModel.setTodoTaskList(mGson.toJson(todoTasks));
                if (mSortType >= 2) {
                    mSortType = 0;
                } else {
                    mSortType++;
                }
                sortListTask();
                // Focus goes to the last row after any sort.
                setAdapter(todoTasks.size() - 1);
                windowMenu.dismiss();
            }
        });

        dialogView.findViewById(R.id.layout_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogConfirm();
                windowMenu.dismiss();
            }
        });

        // Hiding the overlay on any dismiss (item tap, outside touch or back) re-enables the more
        // button's check.
        windowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mBinding.layoutPopup.setVisibility(View.GONE);
            }
        });
        windowMenu.setOutsideTouchable(true);
        // Anchored under the more icon, shifted by 50 dp converted to pixels for the device's
        // density.
        windowMenu.showAsDropDown(mBinding.imgMore, Converter.getPixelFromDp(this, 50), 0, Gravity.TOP | Gravity.RIGHT);
    }

    private void setAdapter(int focusIndex) {
        mBinding.progressBar.setMax(todoModel.getTodoTasks().size());
        mBinding.progressBar.setProgress(todoModel.getTodoDone());
        mBinding.tvTaskTotal.setText(todoModel.getTodoDone() + "/" + todoModel.getTodoTasks().size());
        mAdapter = new TaskAdapter(this, todoTaskList);
        mAdapter.setOnCheckItemListener(mOnCheckItemListener);
        mAdapter.setIndexFocus(focusIndex);
        mBinding.recyclerView.setAdapter(mAdapter);
        // The add button is wired here because its handler needs mAdapter to exist.
        mBinding.imgAddTask.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus starts on the last task; an empty list gives -1.
        setAdapter(todoTaskList.size() - 1);
    }

    @Override
    protected void onPause() {
        // Saved before super.onPause so edits persist whenever the screen leaves the foreground.
        saveTodo();
        super.onPause();
    }

    /**
     * Reads tasks from the adapter, so it needs setAdapter to have run. It writes the whole model,
     * including dates and title held in memory.
     */
    private void saveTodo() {
        List<TodoTask> todoTasks = mAdapter.getTodoTaskList();
        todoModel.setTodoTaskList(mGson.toJson(todoTasks));
        DatabaseManager.INSTANCE.updateTodoFromDatabase(todoModel);
    }

    /**
     * Reuses the create-list layout, relabelled for editing and with its date row hidden.
     */
    private void showCreateTodoDialog() {
        final Dialog dialogCreate = new Dialog(this);
        dialogCreate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCreate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogCreate.setContentView(R.layout.dialog_create_new_list);
        TextViewBold tvTitle = dialogCreate.findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.edit_todo));
        final EditText edt = dialogCreate.findViewById(R.id.edt_todo_list_title);
        edt.setText(todoModel.getTodoTitle());
        // Places the cursor after the existing title.
        edt.setSelection(todoModel.getTodoTitle().length());
        final CircleView circle = dialogCreate.findViewById(R.id.circle_view_color);
        circle.setCircleColor(mColor);

        final TextView tvStartDate = dialogCreate.findViewById(R.id.tv_start_end_date);
        dialogCreate.findViewById(R.id.img_calendar).setVisibility(View.GONE);
        tvStartDate.setVisibility(View.GONE);
        TextViewMedium tvCreate = dialogCreate.findViewById(R.id.tv_create);
        tvCreate.setText(getResources().getString(R.string.edit));
        tvCreate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty title is refused with a toast and the dialog stays open.
                if (edt.getText().length() == 0) {
                    Toast.makeText(AddTodoActivity.this, getString(R.string.please_enter_name_of_task_list), Toast.LENGTH_SHORT).show();
                } else {
                    todoModel.setTodoTitle(edt.getText().toString());
                    todoModel.setTodoColor(mColor);
                    mBinding.tvTitle.setText(edt.getText().toString());
                    mBinding.layoutToolbar.setBackground(new ColorDrawable(Color.parseColor("#" + Integer.toHexString(todoModel.getTodoColor()))));

                    Drawable progressDrawable = mBinding.progressBar.getProgressDrawable().mutate();
                    progressDrawable.setColorFilter(todoModel.getTodoColor(), android.graphics.PorterDuff.Mode.SRC_IN);
                    mBinding.progressBar.setProgressDrawable(progressDrawable);

                    // Title and color are saved at once rather than waiting for onPause.
                    DatabaseManager.INSTANCE.updateTodoFromDatabase(todoModel);
                    dialogCreate.dismiss();
                }
            }
        });
        dialogCreate.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogCreate.dismiss();
            }
        });
        circle.setCircleColor(mColor);
        circle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The palette preselects the resource matching mColor. With dismiss-on-select off,
                // the choice is confirmed with the positive button.
                new SpectrumDialog.Builder(AddTodoActivity.this)
                        .setColors(R.array.list_color_todo)
                        .setSelectedColorRes(Converter.getResIdColorFromColor(AddTodoActivity.this, mColor))
                        .setDismissOnColorSelected(false)
                        .setFixedColumnCount(5)
                        .setPositiveButtonText(R.string.choose_color)
                        .setTitle(R.string.choose_color_of_task)
                        .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(boolean positiveResult, @ColorInt int colorCode) {
                                // Only a confirmed choice changes mColor; cancelling the palette
                                // keeps the previous color.
                                if (positiveResult) {
                                    mColor = colorCode;
                                    circle.setCircleColor(colorCode);
                                    Log.e("COLOR", mColor + "");
                                }
                            }
                        }).build().show(getSupportFragmentManager(), "dialog_demo_1");
            }
        });
        dialogCreate.show();
    }

    private void showDialogConfirm() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirm);
        TextViewMedium tvMess = dialog.findViewById(R.id.tv_mess);
        tvMess.setText(getResources().getString(R.string.confirm_delete_todo_list));
        dialog.findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is deleted by id, then the screen closes through onBackPressed.
                DatabaseManager.INSTANCE.deleteTodoFromDatabase(todoModel.getTodoId());
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a picker starting at mCalendar's date, which is now at first and the last picked day
     * afterwards. isStartDate chooses whether the picked day becomes mStartDate or mEndDate.
     */
    private void showDateDialog(Date minDate, final boolean isStartDate) {
        int day = mCalendar.get(Calendar.DATE);

        int month = mCalendar.get(Calendar.MONTH);

        int year = mCalendar.get(Calendar.YEAR);

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picked day is stored at 00:00:00 local time.
                mCalendar.set(year, month, day, 0, 0, 0);
                if (isStartDate) {
                    mStartDate = mCalendar.getTimeInMillis();
                    // On Lollipop and later the end picker opens straight from the chosen start,
                    // with that start as its minimum.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        showDateDialog(new Date(mCalendar.getTimeInMillis()), false);
                    }
                    Log.e("DATE", "START");
                } else {
                    Log.e("DATE", "START");
                    mEndDate = mCalendar.getTimeInMillis();
                    // Both dates reach the model together only when an end date is set; leaving
                    // the end picker unset keeps the model's old dates.
                    todoModel.setStartDate(mStartDate);
                    todoModel.setEndDate(mEndDate);
                }
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, listener, year, month, day);

        // Before Lollipop the end picker opens from the start picker's dismissal instead. The
        // first dismissal sees count 0, opens the end picker and sets count to 1. That picker's
        // own dismissal then takes the else branch and resets count to 0. On Lollipop and later
        // every dismissal takes the else branch.
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && count == 0) {
                    showDateDialog(new Date(mCalendar.getTimeInMillis()), false);
                    count++;
                    Log.e("DATE", "SHOW");
                    if (datePickerDialog.isShowing()) {
                        Log.e("DATE", "DIMISS");
                        datePickerDialog.dismiss();
                    }
                } else {
                    Log.e("DATE", "NONE");
                    count = 0;
                    if (datePickerDialog.isShowing()) {
                        datePickerDialog.dismiss();
                    }
                }
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        } else {
            // Before Lollipop the minimum is set 10 * 1000 ms, ten seconds, earlier than minDate.
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime() - 10 * 1000);
        }
        datePickerDialog.show();

    }

    private void sortListTask() {
        if (mSortType != 0) {
            Collections.sort(todoTaskList, new Comparator<TodoTask>() {
                @Override
                public int compare(TodoTask t1, TodoTask t2) {
                    // String.compareTo orders by UTF-16 code, so case matters: "Banana" comes
                    // before "apple" in ascending order because 'B' (66) is less than 'a' (97).
                    // Type 2 inverts each result.
                    if (t1.getTaskContent().compareTo(t2.getTaskContent()) > 0) {
                        if (mSortType == 1) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else if (t1.getTaskContent().compareTo(t2.getTaskContent()) < 0) {
                        if (mSortType == 1) {
                            return -1;
                        } else {
                            return 1;
                        }
                    } else {
                        return 0;
                    }
                }
            });
        } else {
            Log.e("LIST", "0");
            // Type 0 swaps in a fresh list read from the model, which the sort click wrote just
            // before cycling.
            todoTaskList = todoModel.getTodoTasks();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open overflow menu; only a second press leaves the screen.
        if (windowMenu != null && windowMenu.isShowing()) {
            windowMenu.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
