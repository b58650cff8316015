package com.welralix.notepad.taskmanager.notepad.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.thebluealliance.spectrum.SpectrumDialog;
import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.adapters.TodoListAdapter;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityTodoListBinding;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnCheckItemListener;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnItemClickListener;
import com.welralix.notepad.taskmanager.notepad.models.TodoModel;
import com.welralix.notepad.taskmanager.notepad.utils.Ads;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.utils.Utils;
import com.welralix.notepad.taskmanager.notepad.widget.CircleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TodoListActivity extends AppCompatActivity {
    /**
     * Holds the lists last loaded, either all of them or only those matching the color filter. The
     * listeners below call get(position) on it, so it must be replaced together with the adapter
     * built from it.
     */
    private List<TodoModel> todoModelList;
    private TodoListAdapter mAdapter;
    private ActivityTodoListBinding mBinding;
    /**
     * Reassigned on every call to showCreateTodoDialog. onDateSet writes the date range only while
     * this dialog is still showing.
     */
    private Dialog dialogCreate;
    /**
     * Reset to the current time before each date pick. The picker takes its initial day, month and
     * year from it, and onDateSet overwrites it with the chosen day, so the chained end-date
     * picker opens on the chosen start day.
     */
    private Calendar mCalendar;
    private TextView tvStartEnd;
    /**
     * Epoch milliseconds of the chosen start and end days; 0 means not picked yet, and the create
     * button refuses to save while either is 0.
     */
    private long mStartDate = 0;
    private long mEndDate = 0;
    /**
     * Color confirmed in the spectrum dialog; it stays 0 until a positive selection, and 0 blocks
     * creation.
     */
    private int mColor = 0;
    private int mFilterColor = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding inflates the layout, and the listeners below are attached after this because
        // they use the inflated views it exposes.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_todo_list);
        mBinding.imgAddTodoList.setOnClickListener(mOnClickListener);
        mBinding.imgBack.setOnClickListener(mOnClickListener);
        mBinding.imgSearch.setOnClickListener(mOnClickListener);
        mBinding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // mAdapter stays null until a non-empty list has been loaded at least once, so
                // typing before then filters nothing.
                if (mAdapter != null) {
                    // TextUtils.isEmpty is true for both null and zero length, so both reach the
                    // filter as "".
                    if (TextUtils.isEmpty(s)) {
                        mAdapter.getFilter().filter("");
                    } else {
                        mAdapter.getFilter().filter(s.toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        setColorCircle();
        // ads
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up lists added or changed in AddTodoActivity. With a
        // color filter active, the reload stays filtered because setDataModelList hands off to
        // setFilterColorTasks.
        setDataModelList();
    }

    /**
     * set data todo from database
     * */
    private void setDataModelList() {
        // if color task is default then show all task
        if (mFilterColor == 0) {
            todoModelList = DatabaseManager.INSTANCE.getAllTodo();
            // An empty result shows tvEmpty and hides the list. The adapter is not replaced on
            // this path.
            if (todoModelList.size() == 0) {
                // if not have any tasks, then show textview empty is visible
                mBinding.tvEmpty.setVisibility(View.VISIBLE);
                mBinding.recyclerView.setVisibility(View.GONE);
            } else {
                mBinding.tvEmpty.setVisibility(View.GONE);
                mBinding.recyclerView.setVisibility(View.VISIBLE);
                mBinding.recyclerView.setHasFixedSize(true);
                mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // A new adapter is built on each reload instead of updating the old one, so a
                // search filter applied to the previous adapter does not carry over.
                mAdapter = new TodoListAdapter(this, todoModelList);
                mAdapter.setOnCheckItemListener(mOnCheckItemListener);
                mAdapter.setOnItemClickListener(mOnItemClickListener);
                mBinding.recyclerView.setAdapter(mAdapter);
            }
        } else {
            setFilterColorTasks(mFilterColor);
        }
    }

    /**
     * set color for circle view
     */
    private void setColorCircle() {
        // Each circle takes its color from the matching resource. mOnClickColorListener maps the
        // same view ids back to the same resources, so the two mappings must stay in step or a
        // circle would filter by a color it does not show.
        mBinding.circleColor0.setCircleColor(getResources().getColor(R.color.color0));
        mBinding.circleColor1.setCircleColor(getResources().getColor(R.color.color1));
        mBinding.circleColor2.setCircleColor(getResources().getColor(R.color.color2));
        mBinding.circleColor3.setCircleColor(getResources().getColor(R.color.color3));
        mBinding.circleColor4.setCircleColor(getResources().getColor(R.color.color4));
        mBinding.circleColor5.setCircleColor(getResources().getColor(R.color.color5));
        mBinding.circleColor6.setCircleColor(getResources().getColor(R.color.color6));
        mBinding.circleColor7.setCircleColor(getResources().getColor(R.color.color7));
        mBinding.circleColor8.setCircleColor(getResources().getColor(R.color.color8));
        mBinding.circleColor9.setCircleColor(getResources().getColor(R.color.color9));

        mBinding.circleColor0.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor1.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor2.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor3.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor4.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor5.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor6.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor7.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor8.setOnClickListener(mOnClickColorListener);
        mBinding.circleColor9.setOnClickListener(mOnClickColorListener);
    }

    @Override
    public void onBackPressed() {
        // Back acts in priority order: first it clears an active color filter, then it closes an
        // open search bar, and only then does it leave the activity.
        if (mFilterColor != 0) {
            Log.e("BACK", "!0");
            // Zeroing mFilterColor before the call makes setFilterColorTasks skip its matching
            // loop and show every list.
            mFilterColor = 0;
            setFilterColorTasks(mFilterColor);
        } else {
            Log.e("BACK", "0");
            // when press back, search layout will hide
            if (mBinding.layoutSearch.getVisibility() == View.VISIBLE) {
                // The layout is hidden only in onAnimationEnd, so the exit animation plays on a
                // visible view.
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.anim_scale_ltr);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBinding.layoutSearch.setVisibility(View.GONE);
                        mBinding.tvTitle.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mBinding.layoutSearch.startAnimation(anim);
                // Clearing the text also fires the TextWatcher, which filters the current adapter
                // with "" before setDataModelList replaces it.
                mBinding.edtSearch.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Find the currently focused view, so we can grab the correct window token from it.
                View view = getCurrentFocus();
                // If no view currently has focus, create a new one, just so we can grab a window token from it
                if (view == null) {
                    view = new View(this);
                }
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // set all data into recyclerview
                setDataModelList();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * set Color for filter tasks
     * */
    private void setFilterColorTasks(int color) {
        // get all tasks from database
        todoModelList = DatabaseManager.INSTANCE.getAllTodo();
        // Check if current filter is not default color
        if (mFilterColor != 0) {
            List<TodoModel> tempList = new ArrayList<>();
            for (int i = 0; i < todoModelList.size(); i++) {
                // if color of current model is equal with color filter then add it to templist
                if (color == todoModelList.get(i).getTodoColor()) {
                    tempList.add(todoModelList.get(i));
                }
            }
            // keep only the tasks satisfying the color filter
            todoModelList = tempList;
        }
        // check is 0 or not to set empty or other
        if (todoModelList.size() == 0) {
            mBinding.tvEmpty.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setVisibility(View.GONE);
        } else {
            mBinding.tvEmpty.setVisibility(View.GONE);
            mBinding.recyclerView.setVisibility(View.VISIBLE);
            mBinding.recyclerView.setHasFixedSize(true);
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            mAdapter = new TodoListAdapter(this, todoModelList);
            mAdapter.setOnCheckItemListener(mOnCheckItemListener);
            mAdapter.setOnItemClickListener(mOnItemClickListener);
            mBinding.recyclerView.setAdapter(mAdapter);
            // Registers the same add-button listener that onCreate already set.
            mBinding.imgAddTodoList.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * setOnclickListener for filter
     * */
    private View.OnClickListener mOnClickColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view id outside the ten circles leaves mFilterColor unchanged, and the list is
            // simply reloaded with the existing filter.
            switch (v.getId()) {
                case R.id.circle_color_0:
                    mFilterColor = getResources().getColor(R.color.color0);
                    break;
                case R.id.circle_color_1:
                    mFilterColor = getResources().getColor(R.color.color1);
                    break;
                case R.id.circle_color_2:
                    mFilterColor = getResources().getColor(R.color.color2);
                    break;
                case R.id.circle_color_3:
                    mFilterColor = getResources().getColor(R.color.color3);
                    break;
                case R.id.circle_color_4:
                    mFilterColor = getResources().getColor(R.color.color4);
                    break;
                case R.id.circle_color_5:
                    mFilterColor = getResources().getColor(R.color.color5);
                    break;
                case R.id.circle_color_6:
                    mFilterColor = getResources().getColor(R.color.color6);
                    break;
                case R.id.circle_color_7:
                    mFilterColor = getResources().getColor(R.color.color7);
                    break;
                case R.id.circle_color_8:
                    mFilterColor = getResources().getColor(R.color.color8);
                    break;
                case R.id.circle_color_9:
                    mFilterColor = getResources().getColor(R.color.color9);
                    break;
            }
            // Tapping a circle replaces any earlier filter; one back press then clears it.
            setFilterColorTasks(mFilterColor);
        }
    };

    /**
     * OnClickListener for img add todo, img search, img back
     * */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_add_todo_list:
                    showCreateTodoDialog();
                    break;
                case R.id.img_back:
                    // Zeroing the filter first makes onBackPressed skip its filter branch. The
                    // back arrow therefore clears a filter and, in the same tap, closes an open
                    // search bar or leaves the activity.
                    mFilterColor = 0;
                    onBackPressed();
                    break;
                case R.id.img_search:
                    // Toggles the search bar. When it is open, it animates out and keeps its text,
                    // so the adapter stays filtered. When it is closed, the title is hidden, the
                    // bar is shown and animated in, and the keyboard is opened on the field.
                    if (mBinding.layoutSearch.getVisibility() == View.VISIBLE) {
                        Animation anim = AnimationUtils.loadAnimation(TodoListActivity.this, R.anim.anim_scale_ltr);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mBinding.layoutSearch.setVisibility(View.GONE);
                                mBinding.tvTitle.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mBinding.layoutSearch.startAnimation(anim);
                    } else {
                        Animation anim = AnimationUtils.loadAnimation(TodoListActivity.this, R.anim.anim_scale_rtl);
                        mBinding.tvTitle.setVisibility(View.GONE);
                        mBinding.layoutSearch.setVisibility(View.VISIBLE);
                        mBinding.layoutSearch.startAnimation(anim);
                        // Focus is requested first so that showSoftInput has the focused EditText
                        // to attach the keyboard to.
                        mBinding.edtSearch.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mBinding.edtSearch, 0);
                    }
                    break;
            }
        }
    };

    /**
     * on Click CheckBox
     * */
    private OnCheckItemListener mOnCheckItemListener = new OnCheckItemListener() {
        @Override
        public void onCheckItem(View view, int position, boolean value) {
            TodoModel model = todoModelList.get(position);
            model.setFavorite(value);
            DatabaseManager.INSTANCE.updateTodoFromDatabase(model);
            setDataModelList();
        }
    };

    /**
     * on Click Item
     * */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            TodoModel model = todoModelList.get(position);
            Intent intent = new Intent(TodoListActivity.this, AddTodoActivity.class);
            intent.putExtra(Constants.STRING_TODO_ID, model.getTodoId());
            startActivity(intent);
        }
    };

    /**
     * Used only by the pre-Lollipop dismiss listener in showDateDialog. 0 means the next dismissal
     * opens the end-date picker; 1 means the end-date picker has already been opened.
     */
    private int count = 0;

    /**
     * show dialog enter name todo to create then start showDateDialog
     */
    private void showCreateTodoDialog() {
        // Clears the picks from a previous dialog so they cannot satisfy this dialog's validation.
        mStartDate = 0;
        mEndDate = 0;
        mColor = 0;
        mCalendar = Calendar.getInstance();
        dialogCreate = new Dialog(this);
        dialogCreate.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the content layout visible.
        dialogCreate.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogCreate.setContentView(R.layout.dialog_create_new_list);
        final EditText edt = dialogCreate.findViewById(R.id.edt_todo_list_title);
        final CircleView circleView = dialogCreate.findViewById(R.id.circle_view_color);
        tvStartEnd = dialogCreate.findViewById(R.id.tv_start_end_date);

        dialogCreate.findViewById(R.id.img_calendar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCalendar = Calendar.getInstance();
                // Passing the current time makes today the earliest selectable start date on
                // Lollipop and later.
                showDateDialog(new Date(System.currentTimeMillis()), true);
            }
        });

        dialogCreate.findViewById(R.id.tv_create).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: name, then both dates, then color. The first one that fails
                // shows a toast and leaves the dialog open.
                if (edt.getText().length() == 0) {
                    Toast.makeText(TodoListActivity.this, getString(R.string.please_enter_name_of_task_list), Toast.LENGTH_SHORT).show();
                } else {
                    if (mStartDate == 0 || mEndDate == 0) {
                        Toast.makeText(TodoListActivity.this, getString(R.string.please_choose_start_date_and_end_date), Toast.LENGTH_SHORT).show();
                    } else {
                        if (mColor == 0) {
                            Toast.makeText(TodoListActivity.this, getString(R.string.please_choose_color_of_task_list), Toast.LENGTH_SHORT).show();
                        } else {
                            // The list is written to the database before AddTodoActivity starts
                            // with its id, and the dialog is dismissed only after that succeeds.
                            TodoModel todo = new TodoModel(Utils.generateId(), edt.getText().toString(), "", mStartDate, mEndDate, false, mColor);
                            DatabaseManager.INSTANCE.addTodoToDatabase(todo);
                            Intent intent = new Intent(TodoListActivity.this, AddTodoActivity.class);
                            intent.putExtra(Constants.STRING_TODO_ID, todo.getTodoId());
                            startActivity(intent);
                            dialogCreate.dismiss();
                        }
                    }
                }
            }
        });

        dialogCreate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets the picks, although the next showCreateTodoDialog resets them
                // again anyway.
                mColor = 0;
                mStartDate = 0;
                mEndDate = 0;
                dialogCreate.dismiss();
            }
        });

        // The preview circle starts at color0, but mColor stays 0. The user must therefore open
        // the picker and confirm, even to keep color0.
        circleView.setCircleColor(getResources().getColor(R.color.color0));

        circleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With dismiss-on-select off, tapping a swatch does not close the picker. Only a
                // confirmed selection, where positiveResult is true, updates mColor and the
                // preview circle.
                new SpectrumDialog.Builder(TodoListActivity.this)
                        .setColors(R.array.list_color_todo)
                        .setSelectedColorRes(R.color.color0)
                        .setDismissOnColorSelected(false)
                        .setFixedColumnCount(5)
                        .setPositiveButtonText(R.string.choose_color)
                        .setTitle(R.string.choose_color_of_task)
                        .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(boolean positiveResult, @ColorInt int color) {
                                if (positiveResult) {
                                    mColor = color;
                                    circleView.setCircleColor(color);
                                }
                            }

                        }).build().show(getSupportFragmentManager(), "dialog_demo_1");
            }
        });

        // Tapping the date text starts the same start-then-end picking flow as the calendar icon.
        tvStartEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCalendar = Calendar.getInstance();
                showDateDialog(new Date(System.currentTimeMillis()), true);
            }
        });
        dialogCreate.show();
    }

    /**
     * show datePicker dialog for start date first and end date second
     */
    private void showDateDialog(Date currentDate, boolean isStartDate) {
        // These seed the picker. For the start pick they give today; for the chained end pick,
        // mCalendar already holds the chosen start day.
        int day = mCalendar.get(Calendar.DATE);
        int month = mCalendar.get(Calendar.MONTH);
        int year = mCalendar.get(Calendar.YEAR);
        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            // this method is called when you set datePicker
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The date range is displayed as day/month/year joined by " - ".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Stores the chosen day with hour, minute and second set to zero in the default
                // time zone. The picker's zero-based month matches Calendar's.
                mCalendar.set(year, month, day, 0, 0, 0);
                if (isStartDate) {
                    mStartDate = mCalendar.getTimeInMillis();
                    // if android version >= 5
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // On Lollipop and later, the end picker opens directly from onDateSet,
                        // with its minimum set to the chosen start day so the end cannot precede
                        // it. Cancelling the start picker skips onDateSet, so no end picker
                        // appears.
                        showDateDialog(new Date(mCalendar.getTimeInMillis()), false);
                    }
                } else {
                    mEndDate = mCalendar.getTimeInMillis();
                    // The range text is written only if the create dialog is still open to receive
                    // it.
                    if (dialogCreate != null && dialogCreate.isShowing()) {
                        String start = simpleDateFormat.format(new Date(mStartDate));
                        String end = simpleDateFormat.format(new Date(mEndDate));
                        tvStartEnd.setText(start + " - " + end);
                    }
                }
            }
        };

        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateSetListener, year, month, day);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // below android 5, the end date dialog is shown once the first dialog is dismissed
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && count == 0) {
                    showDateDialog(new Date(mCalendar.getTimeInMillis()), false);
                    // Inside onDismiss the dialog is already closing, so this check normally finds
                    // it hidden and skips the extra dismiss.
                    if (datePickerDialog.isShowing()) {
                        Log.e("DATE","DIMISS");
                        datePickerDialog.dismiss();
                    }
                    count++;
                } else {
                  count = 0;
                }
            }
        });
        // if android version >= 5 setMinDate(currentDate.getTime())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setMinDate(currentDate.getTime());
        } else {
            // if android version < 5, minDate is the current time minus 10s
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);
        }
        datePickerDialog.show();
    }
}
