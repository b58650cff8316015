/*
 * Drives the main note-list screen. On each resume it reloads every note from DatabaseManager into
 * a fresh NoteAdapter, and the search field filters that adapter as the text changes. One shared
 * click listener handles the side menu, the add button and the search toggle. isCheckList switches
 * the add button between creating a note and confirming deletion of the notes checked in the
 * adapter. The calendar menu entry chains a date picker into a time picker, keeps the chosen
 * moment in mCalendar and mTimeAlarm, and opens AddNoteActivity with it; below Lollipop that chain
 * runs from the dialogs' dismiss listeners instead of their set callbacks.
 */
package com.welralix.notepad.taskmanager.notepad.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.ActionBarDrawerToggle;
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
import android.widget.TimePicker;
import android.widget.Toast;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.adapters.NoteAdapter;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityMainBinding;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnCheckItemListener;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnItemClickListener;
import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.utils.Ads;
import com.welralix.notepad.taskmanager.notepad.utils.AlarmUtils;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.utils.PreferencesUtils;
import com.welralix.notepad.taskmanager.notepad.widget.sliding.SlidingMenu;
import com.zer.android.newsdk.ZAndroidSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = "MainActivity";

    /**
     * Mirrors the drawer state reported by the toggle's open and close callbacks. img_menu reads
     * it to choose between opening and closing, so it changes only when a drawer animation
     * completes.
     */
    private boolean isDrawOpen = false;

    ActivityMainBinding binding;

    private SlidingMenu menu;
    private ActionBarDrawerToggle toggle;

    /**
     * Replaced with a new list by setDataNoteList rather than refilled. The item-click and delete
     * handlers index into it, so it is expected to be the list the current adapter was built from.
     */
    private List<NoteModel> mListNoteModel = new ArrayList<>();

    /**
     * Null until the first load that finds at least one note; the search watcher checks for that
     * before filtering.
     */
    private NoteAdapter mAdapter;

    /**
     * Working date and time for the calendar flow: reset to now when the calendar entry is tapped,
     * then overwritten by the date picker and the time picker in turn.
     */
    private Calendar mCalendar;
    /**
     * Epoch milliseconds passed to AddNoteActivity as the alarm time. The time picker's dismiss
     * listener sets it back to 0 when no time was chosen.
     */
    private long mTimeAlarm = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        mCalendar = Calendar.getInstance();

        binding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The offset is negative while the bar collapses, so the difference is zero only
                // when fully collapsed; for example offset -200 with a scroll range of 200 gives
                // 0. Only then is the toolbar filled and the title shown, and the title stays
                // hidden if the search box occupies that space.
                if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {

                    binding.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                    if (binding.layoutSearch.getVisibility() == View.VISIBLE) {
                        binding.tvTitle.setVisibility(View.GONE);
                    } else {
                        binding.tvTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.toolbar.setBackground(new ColorDrawable(Color.TRANSPARENT));

                    binding.tvTitle.setVisibility(View.GONE);
                }
            }
        });


        // Used here only as a drawer listener that keeps isDrawOpen in step; the two string
        // resources are the open and close content descriptions the constructor requires.
        toggle = new ActionBarDrawerToggle(this, binding.drawLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                isDrawOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                isDrawOpen = false;
            }
        };

        binding.drawLayout.addDrawerListener(toggle);

        // Must run after the binding is created, because it reads views from it.
        setOnClick();

        binding.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing before any notes have loaded does nothing. A null or empty sequence is
                // passed to the filter as an empty query string.
                if(mAdapter != null) {

                    if(TextUtils.isEmpty(charSequence))
                        mAdapter.getFilter().filter("");
                    else
                        mAdapter.getFilter().filter(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The ad container is shown only once an ad loads or opens, and hidden on error.
        Ads.loadAds(this, binding.layoutAds, new Ads.OnAdsListener() {
            @Override
            public void onError() {
                binding.layoutAds.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                binding.layoutAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                binding.layoutAds.setVisibility(View.VISIBLE);
            }
        });

        // Permission results for this SDK come back through onRequestPermissionsResult.
        ZAndroidSDK.init(this);
    }

    /**
     * Routes every clickable view through the single mOnClickListener, which dispatches on view
     * id. A view added here also needs a branch there, or its clicks do nothing.
     */
    private void setOnClick() {

        binding.layoutMenu.layoutNote.setOnClickListener(mOnClickListener);
        binding.layoutMenu.layoutCalendar.setOnClickListener(mOnClickListener);
        binding.layoutMenu.layoutJoblist.setOnClickListener(mOnClickListener);
        binding.layoutMenu.layoutRate.setOnClickListener(mOnClickListener);
        binding.layoutMenu.layoutShare.setOnClickListener(mOnClickListener);
        binding.imgAddNote.setOnClickListener(mOnClickListener);
        binding.imgMenu.setOnClickListener(mOnClickListener);
        binding.imgSearch.setOnClickListener(mOnClickListener);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int resId = view.getId();

            if (resId == R.id.layout_note) {

                // The notes entry only closes the drawer; it starts no other screen.
                binding.drawLayout.closeDrawer(binding.layoutMenu.layoutMenu);

            } else if (resId == R.id.layout_calendar) {

                binding.drawLayout.closeDrawer(binding.layoutMenu.layoutMenu);

                // Reset to the current moment so the date picker opens on today, not on a date
                // picked earlier.
                mCalendar = Calendar.getInstance();

                showDateDialog();

            } else if (resId == R.id.layout_joblist) {

                Intent intent = new Intent(MainActivity.this, TodoListActivity.class);
                startActivity(intent);

            } else if (resId == R.id.layout_rate) {

                // Tries the store app's market URI first. NO_HISTORY keeps the store off the back
                // stack, and NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task. If no
                // activity handles the URI, the same package page opens in a browser.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

            } else if (resId == R.id.layout_share) {

                // Shares the store page address of this package as plain text.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);

            } else if (resId == R.id.img_menu) {

                if (isDrawOpen) {

                    binding.drawLayout.closeDrawer(binding.layoutMenu.layoutMenu, true);

                } else {
                    binding.drawLayout.openDrawer(binding.layoutMenu.layoutMenu, true);
                }

            } else if (resId == R.id.img_add_note) {

                // In check mode the add button shows the delete icon, and a tap asks to confirm
                // deletion instead of creating a note.
                if (isCheckList) {

                    showDialogConfirm();

                } else {

                    Log.e(TAG, "onClick: img_add_note");

                    Intent intent = new Intent(MainActivity.this, AddNoteActivity.class);

                    startActivity(intent);
                }

            } else if(resId == R.id.img_search) {

                // Hiding waits for the shrink animation to end before setting the box to GONE and
                // restoring the title; hiding at once would skip the animation. Showing sets
                // VISIBLE first so the grow animation can be seen, then focuses the field and
                // raises the keyboard.
                if(binding.layoutSearch.getVisibility() == View.VISIBLE) {

                    final Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_scale_ltr);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            binding.layoutSearch.setVisibility(View.GONE);
                            binding.tvTitle.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                    binding.layoutSearch.startAnimation(animation);

                } else {

                    Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_scale_rtl);

                    binding.tvTitle.setVisibility(View.GONE);
                    binding.layoutSearch.setVisibility(View.VISIBLE);
                    binding.layoutSearch.startAnimation(animation);

                    binding.edtSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(binding.edtSearch, 0);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume so that notes added, edited or deleted in AddNoteActivity appear
        // on return. This also builds a new adapter each time.
        setDataNoteList();
    }

    /**
     * Opens the tapped note for editing, passing its id and the alarm time stored in preferences
     * under that id, or 0 when none is stored.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            NoteModel model = mListNoteModel.get(position);
            Intent intent = new Intent(MainActivity.this, AddNoteActivity.class);
            intent.putExtra(Constants.STRING_NOTE_ID, model.getNoteId());
            intent.putExtra(Constants.LONG_TIME_ALARM, PreferencesUtils.getLongPreference(model.getNoteId(), MainActivity.this, 0L));
            MainActivity.this.startActivity(intent);
        }
    };

    /**
     * True while the list is in delete-selection mode. A check event from the adapter sets it;
     * back or a completed delete clears it.
     */
    private boolean isCheckList = false;

    private OnCheckItemListener mOnCheckItemListener = new OnCheckItemListener() {
        @Override
        public void onCheckItem(View view, int position, boolean isChecked) {

            Log.e("ADAPTER", "onLongClick: " + position + " " + isChecked);

            // Taps on the favourite icon are ignored here. Any other view enters delete mode,
            // swaps the add icon for the delete icon and redraws the list; position and isChecked
            // are only logged.
            switch (view.getId()) {

                case R.id.img_favorite:

                    break;

                default:

                    Log.e("ADAPTER", "onLongClick: " + position + " " + isChecked);

                    binding.imgAddNote.setImageResource(R.drawable.ic_delete_note);
                    isCheckList = true;
                    mAdapter.notifyDataSetChanged();

                    break;

            }
        }
    };

    @Override
    public void onBackPressed() {

        // Each press undoes only the innermost state: check mode first, then the open search box,
        // then the drawer. Only when none of these applies does the activity close.
        if (isCheckList) {

            // Leaving check mode turns multi-check off in the adapter and redraws it before the
            // add icon returns.
            isCheckList = false;
            mAdapter.setMultiCheck(false);
            mAdapter.notifyDataSetChanged();
            binding.imgAddNote.setImageResource(R.drawable.ic_add_note);

        } else if (binding.layoutSearch.getVisibility() == View.VISIBLE) {

            Animation animation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.anim_scale_ltr);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.layoutSearch.setVisibility(View.GONE);
                    binding.tvTitle.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            binding.layoutSearch.startAnimation(animation);
            // Clearing the text also fires the watcher, which filters with an empty query when an
            // adapter exists.
            binding.edtSearch.setText("");
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Check if no view has focus:
            View view = this.getCurrentFocus();
            // hideSoftInputFromWindow needs a window token; when nothing has focus, a new
            // unattached View is used, and its token is null.
            if (view == null) {
                view = new View(this);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            // Reloading after closing search rebuilds the list from the database.
            setDataNoteList();

        } else if (binding.drawLayout.isDrawerOpen(binding.layoutMenu.layoutMenu)) {
            binding.drawLayout.closeDrawer(binding.layoutMenu.layoutMenu);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * With no notes it only shows the empty message and hides the list, leaving any earlier
     * adapter in place. Otherwise it builds a new adapter over the fresh list with multi-check off
     * and attaches both listeners.
     */
    private void setDataNoteList() {

        mListNoteModel = DatabaseManager.INSTANCE.getAllNote();

        Log.e(TAG, String.valueOf(mListNoteModel.size()));

        if (mListNoteModel.size() == 0) {

            binding.tvEmpty.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);

        } else {

            binding.tvEmpty.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            // Tells the RecyclerView that content changes do not alter its own size, so it can
            // skip relayout of itself.
            binding.recyclerView.setHasFixedSize(true);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

            mAdapter = new NoteAdapter(this, mListNoteModel);
            mAdapter.setMultiCheck(false);

            mAdapter.setOnItemClickListener(mOnItemClickListener);
            mAdapter.setOnCheckItemListener(mOnCheckItemListener);

            binding.recyclerView.setAdapter(mAdapter);
        }
    }

    private void showDialogConfirm() {

        // When no entry in the adapter's check map is true, only a toast is shown and no dialog
        // opens.
        if (!mAdapter.getListCheck().containsValue(true)) {

            Toast.makeText(MainActivity.this, getResources().getString(R.string.no_note_selected), Toast.LENGTH_LONG).show();

        } else {

            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets the custom confirm layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_confirm);

            dialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    HashMap<String, Boolean> listCheck = mAdapter.getListCheck();

                    // Walks the whole list. For each note with a non-empty id whose check-map
                    // entry is true, it deletes the note by id from the database and cancels its
                    // alarm. The list itself is not changed during the loop; it is reloaded
                    // afterwards.
                    for (int i = 0; i < mListNoteModel.size(); i++) {

                        Log.e("DELETE_12", mListNoteModel.get(i).getNoteId());
                        Log.e("DELETE", listCheck == null ? "Null" : "0: " + listCheck.size());

                        if (!mListNoteModel.get(i).getNoteId().equals("")) {

                            if (listCheck.get(mListNoteModel.get(i).getNoteId())) {
                                DatabaseManager.INSTANCE.deleteNoteById(mListNoteModel.get(i).getNoteId());
                                AlarmUtils.cancelAlarmEvent(MainActivity.this, mListNoteModel.get(i));
                            }
                        }
                    }

                    // The reload builds a new adapter with multi-check off, then the screen leaves
                    // check mode and restores the add icon.
                    setDataNoteList();
                    isCheckList = false;
                    binding.imgAddNote.setImageResource(R.drawable.ic_add_note);

                    dialog.dismiss();
                }
            });

            dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    private void showDateDialog() {

        // The picker opens on mCalendar's date, which the calendar entry has just reset to today.
        final int mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        final int mMonth = mCalendar.get(Calendar.MONTH);
        final int mYear = mCalendar.get(Calendar.YEAR);

        DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                // Keeps the picked date with the time at midnight, so a time picker that follows
                // opens on 00:00.
                mCalendar.set(year, month, dayOfMonth, 0, 0, 0);

                // On Lollipop and later the time picker follows from here, only when a date was
                // set. Below Lollipop it follows from the dismiss listener, which also runs after
                // a cancel; mCalendar then still holds the current time.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    showTimeDialog();
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(MainActivity.this, mDateSetListener, mYear, mMonth, mDay);

        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    showTimeDialog();
            }
        });

        // Past days are blocked from selection. Below Lollipop the minimum is set ten seconds
        // before now instead of exactly now.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        else
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);

        datePickerDialog.show();
    }

    private void showTimeDialog() {

        // Opens on mCalendar's time: 00:00 after onDateSet, or the current time when the date
        // picker was dismissed without a date.
        final int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        final int mMinute = mCalendar.get(Calendar.MINUTE);

        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                // Lets the dismiss listener, which runs after onTimeSet when the picker closes,
                // know that a time was chosen.
                isTimeSet = true;

                Log.e("TIME", hour + " " + minute);

                // Keeps the date chosen earlier and replaces only the hour and minute; the seconds
                // stay as they were before.
                mCalendar.set(
                        mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DATE),
                        hour, minute);

                // A time earlier than now is clamped to now. For example, picking 09:00 for today
                // at 10:30 stores the current moment.
                if(mCalendar.getTimeInMillis() < System.currentTimeMillis())
                    mCalendar.setTimeInMillis(System.currentTimeMillis());

                mTimeAlarm = mCalendar.getTimeInMillis();

                // On Lollipop and later the note screen opens here with the chosen time; below
                // that, the dismiss listener opens it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    Intent intent = new Intent(MainActivity.this, AddNoteActivity.class);
                    intent.putExtra(Constants.LONG_TIME_ALARM, mTimeAlarm);

                    MainActivity.this.startActivity(intent);
                }
            }
        };

        // The final true selects the 24-hour layout.
        final TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, onTimeSetListener, mHour, mMinute, true);

        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Log.e("TIME", "dismiss");

                // Below Lollipop the note screen is opened from here rather than from onTimeSet. A
                // dismissal that launches it sets count to 1, so a second dismissal of the same
                // picker only resets count to 0; each new picker starts at 0.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && count ==0) {

                    Intent intent = new Intent(MainActivity.this, AddNoteActivity.class);
                    intent.putExtra(Constants.LONG_TIME_ALARM, mTimeAlarm);

                    MainActivity.this.startActivity(intent);

                    count++;

                    if(timePickerDialog.isShowing()) {
                        timePickerDialog.dismiss();
                    }

                } else {

                    count = 0;
                }

                // When no onTimeSet came before this dismissal, the alarm time is cleared to 0;
                // otherwise the flag is reset for the next picker.
                if(!isTimeSet) {
                    mTimeAlarm = 0;
                } else {
                    isTimeSet = false;
                }
            }
        });

        // With cancelable off, back presses and outside taps do not close the picker; only its
        // buttons do.
        timePickerDialog.setCancelable(false);
        count = 0;
        timePickerDialog.show();
    }

    /**
     * Set by onTimeSet and reset by the time picker's dismiss listener.
     */
    private boolean isTimeSet = false;

    /**
     * Read only below Lollipop, to decide whether a time-picker dismissal launches the note
     * screen. showTimeDialog resets it for each new picker.
     */
    int count = 0;

    /**
     * For either request code, a granted first result is passed on to the SDK. A denied or empty
     * result does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 3001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ZAndroidSDK.onPermissionGranted(this);
                }
                break;
            case 3002:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ZAndroidSDK.onPermissionGranted(this);
                }
                break;
        }
    }
}
