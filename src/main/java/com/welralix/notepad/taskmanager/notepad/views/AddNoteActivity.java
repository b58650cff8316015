/*
 * Edits one note as a vertical stack of rich-text fields, images and checklists inside
 * layoutContent, mirrored in display order by mNoteViewList. onCreate either starts a new note
 * with one empty field or loads a stored note and rebuilds its views from JSON. The bold, italic
 * and underline toggles are shared state: they style newly typed text and the current selection,
 * and a selection change re-reads them from the spans. Pressing back runs saveNote, which turns
 * the view stack into NoteUnit JSON, stores the note and schedules or cancels its alarm. The alarm
 * time comes from a date dialog followed by a time dialog.
 */
package com.welralix.notepad.taskmanager.notepad.views;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.adapters.NoteCheckListAdapter;
import com.welralix.notepad.taskmanager.notepad.databinding.ActivityAddNoteBinding;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback.OnKeyDelListener;
import com.welralix.notepad.taskmanager.notepad.models.NoteListUnit;
import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.models.NoteUnit;
import com.welralix.notepad.taskmanager.notepad.utils.Ads;
import com.welralix.notepad.taskmanager.notepad.utils.AlarmUtils;
import com.welralix.notepad.taskmanager.notepad.utils.Constants;
import com.welralix.notepad.taskmanager.notepad.utils.FileHelper;
import com.welralix.notepad.taskmanager.notepad.utils.ImagePicker;
import com.welralix.notepad.taskmanager.notepad.utils.Permission;
import com.welralix.notepad.taskmanager.notepad.utils.PreferencesUtils;
import com.welralix.notepad.taskmanager.notepad.utils.Utils;
import com.welralix.notepad.taskmanager.notepad.widget.NoteEditText;
import com.welralix.notepad.taskmanager.notepad.widget.NoteImageView;
import com.welralix.notepad.taskmanager.notepad.widget.NoteListView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * The order of events is: onCreate builds the stack and registers the receiver, the user edits,
 * onBackPressed saves, and onDestroy unregisters.
 */
public class AddNoteActivity extends AppCompatActivity {

    private final static String TAG = "AddNoteActivity";
    private ActivityAddNoteBinding mBinding;
    /**
     * Requested at run time on API 23 and later before the image picker opens;
     * Permission.checkPermission must return 0 for the picker to open.
     */
    private String[] mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Gson mGson;
    /**
     * Filled by saveNote, which appends one unit per view of mNoteViewList in display order before
     * serializing the list as the note content.
     */
    private List<NoteUnit> mNoteUnitList = new ArrayList<>();
    /**
     * Must match the child order of layoutContent. Every add method appends to both, and the
     * delete handlers remove the entry at the index found by getIndexViewById, so a mismatch would
     * remove or focus the wrong view.
     */
    private List<View> mNoteViewList = new ArrayList<>();
    /**
     * Next view id to assign. It starts at 1 and grows after every added view, so ids stay unique
     * within the activity and are not reused after a removal.
     */
    private int mViewId = 1;
    /**
     * Id taken from the intent extra for an existing note, or generated in onCreate for a new one;
     * it names the temp folder that picked images are copied into.
     */
    private String noteId = "";
    /**
     * The bold toggle is applied to newly typed characters in onTextChanged and to the selection
     * in setChangeTextStyle; italic and underline below work the same way.
     */
    private boolean mCheckBold = false;
    private boolean mCheckItalic = false;
    /**
     * Center toggle, synced with the alignment of the field last clicked; a checklist added from
     * the toolbar uses it for the text field that follows.
     */
    private boolean mCheckCenter = false;
    private boolean mCheckUnderline = false;
    private boolean mFavorite = false;
    /**
     * Creation time in epoch milliseconds, shown in the title bar and stored as the note date on
     * every save.
     */
    private long mTimeCreate = 0;
    /**
     * True for a note opened without an id, which saveNote inserts; false for an existing note,
     * which it updates.
     */
    private boolean isCreate = true;
    /**
     * Zero means no alarm. Otherwise it holds epoch milliseconds from the intent extra or the time
     * dialog.
     */
    private long mTimeAlarm = 0;
    /**
     * Loaded for an existing note; for a new note saveNote picks a random value not used by any
     * stored note.
     */
    private int mNotifyID;
    /**
     * Marker passed to setChangeTextStyle in place of a Typeface style; it must stay different
     * from Typeface.BOLD (1) and Typeface.ITALIC (2).
     */
    private int UNDERLINE = 100;
    /**
     * Shared by both dialogs: the date dialog writes the day at midnight, then the time dialog
     * reads that day and adds the hour and minute.
     */
    private Calendar mCalendar;
    private SimpleDateFormat mSdf;
    /**
     * False only between setChangeTextStyle re-setting the text and the selection callback that
     * this fires; that one callback is skipped so the toggle the user just chose is not recomputed
     * from spans.
     */
    private boolean isTouchEditText = true;
    /**
     * The stored note: loaded in onCreate when editing, or assigned in saveNote after a new note
     * is inserted. It is null for a new note until then.
     */
    private NoteModel noteModel;

    /**
     * On the ACTION_DISABLE_STYLE broadcast, clears the three style toggles and disables their
     * buttons. The focus listener in addEditText enables them again when a text field gains focus.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBinding.imgAddBold.setImageResource(R.drawable.ic_bold_noclick);
            mBinding.imgAddItalic.setImageResource(R.drawable.ic_italic_noclick);
            mBinding.imgAddUnderline.setImageResource(R.drawable.ic_underline_noclick);
            mCheckBold = false;
            mCheckItalic = false;
            mCheckUnderline = false;
            mBinding.imgAddBold.setEnabled(false);
            mBinding.imgAddItalic.setEnabled(false);
            mBinding.imgAddUnderline.setEnabled(false);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_note);
        mGson = new Gson();
        mCalendar = Calendar.getInstance();
        setOnClickView();
        // A missing id extra means a new note; otherwise the note is read from the database.
        noteId = getIntent().getStringExtra(Constants.STRING_NOTE_ID);
        if (noteId == null) {
            noteId = Utils.generateId();
            // Picked images for this note are copied into this folder, so it is created up front.
            FileHelper.createNewFolder(Constants.pathTempFolder + noteId + "/");
            mTimeCreate = System.currentTimeMillis();
            mTimeAlarm = getIntent().getLongExtra(Constants.LONG_TIME_ALARM, 0);
            mBinding.imgSetTime.setImageResource(mTimeAlarm == 0 ? R.drawable.ic_clock : R.drawable.ic_clock_click);
            // A new note starts with one empty field. saveNote skips storing the note if that is
            // still all it holds.
            addEditText("", false);
            isCreate = true;

        } else {
            noteModel = DatabaseManager.INSTANCE.getNoteById(noteId);
            mTimeCreate = noteModel.getNoteDate();
            mFavorite = noteModel.isFavorite();
            mNotifyID = noteModel.getNoteNotifyId();
            // The alarm comes from the intent extra, not from the stored note, and defaults to 0
            // when absent.
            mTimeAlarm = getIntent().getLongExtra(Constants.LONG_TIME_ALARM, 0);
            bindingNoteData();
            isCreate = false;
        }
        mBinding.imgFavorite.setImageResource(mFavorite ? R.drawable.ic_star_click : R.drawable.ic_star);
        mBinding.imgSetTime.setImageResource(mTimeAlarm == 0 ? R.drawable.ic_clock : R.drawable.ic_clock_click);
        mSdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // The creation time is formatted as day/month/year and 24-hour hours:minutes.
        mBinding.tvTitle.setText(mSdf.format(mTimeCreate));
        IntentFilter filter = new IntentFilter(Constants.IntentAction.ACTION_DISABLE_STYLE);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mReceiver, filter);
        // The listener hides the ad container on error and shows it when an ad loads or opens.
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
     * Rebuilds the view stack from the note's JSON list of NoteUnit, in stored order. Type 0 is an
     * HTML text field with a center flag, type 1 is an image URI, and type 2 is a checklist whose
     * items are JSON nested inside the unit; any other type adds nothing.
     */
    private void bindingNoteData() {
        List<NoteUnit> noteUnitList = mGson.fromJson(noteModel.getNoteContent(), new TypeToken<List<NoteUnit>>() {
        }.getType());
        for (int i = 0; i < noteUnitList.size(); i++) {
            NoteUnit unit = noteUnitList.get(i);
            if (unit.getUnitType() == 0) {
                Log.e(TAG, unit.getUnitContent());
                addEditText(unit.getUnitContent(), unit.isCenter());
            } else if (unit.getUnitType() == 1) {
                addImageView(Uri.parse(unit.getUnitImage()));
            } else if (unit.getUnitType() == 2) {
                addTickList(mGson.fromJson(unit.getListCheck(), new TypeToken<List<NoteListUnit>>() {
                }.getType()));
            }
        }
    }

    /**
     * Creates a styled text field with the next view id, appends it to layoutContent and
     * mNoteViewList, and wires the listeners that keep the style toggles, alignment toggle and
     * delete handling in step with it. content is HTML as produced by saveNote; an empty string
     * leaves the field blank.
     */
    private void addEditText(String content, boolean isCenter) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final NoteEditText edt = new NoteEditText(this);
        edt.setId(mViewId);
        edt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._13sdp));
        edt.setTextColor(getResources().getColor(R.color.colorBlackText));
        edt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (isCenter) {
            edt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        if (!content.equals("")) {
            edt.setText(Html.fromHtml(content));
        }
        edt.setBackgroundResource(R.drawable.bg_empty_edit_text);
        // Regaining focus enables the style buttons that the disable-style broadcast turned off.
        edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBinding.imgAddBold.setEnabled(true);
                    mBinding.imgAddItalic.setEnabled(true);
                    mBinding.imgAddUnderline.setEnabled(true);
                }
            }
        });
        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e(TAG, "beforeTextChanged: " + s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e(TAG, "onTextChanged: " + s.toString() + " " + start + " " + before + " " + count);
                // Only growth of the text (before < count) is styled: each active toggle puts a
                // span over the inserted range start to start+count. For example, typing one
                // character at position 5 with bold on gives start=5, before=0, count=1, so bold
                // covers 5 to 6. Deletions leave the spans untouched.
                if (!s.toString().equals("")) {
                    // setText moves the cursor, so its position is saved here and restored after
                    // the text is replaced.
                    int cursorPos = edt.getSelectionEnd();
                    SpannableStringBuilder formatedText = new SpannableStringBuilder(s);
                    if (before < count) {
                        if (mCheckBold) {
                            // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is typed
                            // at its edges, so each insertion gets its own span from the toggles
                            // active at that moment.
                            formatedText.setSpan(new StyleSpan(Typeface.BOLD), start, start + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (mCheckItalic) {
                            formatedText.setSpan(new StyleSpan(Typeface.ITALIC), start, start + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (mCheckUnderline) {
                            formatedText.setSpan(new UnderlineSpan(), start, start + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Re-setting the text fires this watcher again, this time replacing the
                        // whole text with text of equal length. before then equals count, so the
                        // guard above stops the recursion.
                        edt.setText(formatedText);
                        edt.setSelection(cursorPos);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e(TAG, "afterTextChanged: " + s.toString());
            }
        });
        edt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View editView) {
                // Clicking a field syncs the center toggle and its icon with that field's
                // alignment.
                if (edt.getTextAlignment() != View.TEXT_ALIGNMENT_CENTER) {
                    mCheckCenter = false;
                    mBinding.imgAddCenter.setImageResource(R.drawable.ic_centertext_noclick);
                } else {
                    mCheckCenter = true;
                    mBinding.imgAddCenter.setImageResource(R.drawable.ic_centertext_click);
                }
            }
        });
        edt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete on an empty field removes it, unless it is the first view in the stack.
                // If the view above is an image, that image is removed too; if it is a checklist,
                // focus moves to its last item. The last view of the stack then gets focus if it
                // is a text field. Returning false lets the key event continue normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        if (edt.getText().length() == 0) {
                            Log.e(TAG, "0");
                            int viewId = edt.getId();
                            int viewIndex = getIndexViewById(viewId);
                            if (viewIndex != 0) {
                                mBinding.layoutContent.removeView(findViewById(viewId));
                                // After this removal, index viewIndex - 1 still points at the view
                                // that was just above the removed field.
                                mNoteViewList.remove(viewIndex);
                                if (mNoteViewList.get(viewIndex - 1) instanceof NoteImageView) {
                                    mBinding.layoutContent.removeView(findViewById(mNoteViewList.get(viewIndex - 1).getId()));
                                    mNoteViewList.remove(viewIndex - 1);
                                } else if (mNoteViewList.get(viewIndex - 1) instanceof NoteListView) {
                                    Log.e(TAG, "LIST_FOCUS");

                                    NoteListView noteListView = findViewById(mNoteViewList.get(viewIndex - 1).getId());
                                    NoteCheckListAdapter adapter = ((NoteCheckListAdapter) noteListView.getAdapter());
                                    adapter.setIndexFocus(adapter.getList().size() - 1);
                                    noteListView.setAdapter(adapter);

                                }
                                if (mNoteViewList.get(mNoteViewList.size() - 1) instanceof NoteEditText) {
                                    NoteEditText editText = findViewById(mNoteViewList.get(mNoteViewList.size() - 1).getId());
                                    editText.requestFocus();
                                    editText.setFocusable(true);
                                    editText.setFocusableInTouchMode(true);
                                }
                            }
                        }

                    }
                }
                return false;
            }
        });
        // Runs on every cursor or selection change. A non-empty selection re-derives the toggles
        // from its spans; a plain cursor keeps the toggles and only refreshes the icons.
        edt.setOnSelectionListener(new NoteEditText.OnSelectionListener() {
            @Override
            public void onSelectionChanged(int selStart, int selEnd) {
                if (isTouchEditText) {
                    Log.e(TAG, "FOCUS");
                    if (selStart != selEnd) {
                        boolean isBold = false;
                        boolean isItalic = false;
                        boolean isUnderline = false;
                        SpannableStringBuilder formatedText = new SpannableStringBuilder(edt.getText());
                        Object[] spans = formatedText.getSpans(selStart, selEnd, Object.class);
                        Log.e(TAG, "OBJ_SIZE: " + spans.length);
                        // With at least one span, underline starts true, and bold and italic do
                        // when a StyleSpan is among them. Bold is cleared by any StyleSpan of
                        // another style, and italic the same way. Underline is cleared by any span
                        // that is not an UnderlineSpan. With no spans, all three stay false.
                        if (spans.length != 0) {
                            boolean hasStyle = formatedText.getSpans(selStart, selEnd, StyleSpan.class).length != 0;
                            isBold = hasStyle;
                            isItalic = hasStyle;
                            isUnderline = true;
                            // Example: a selection inside text that carries only a bold StyleSpan
                            // gives spans of length 1, so hasStyle is true. Bold stays true,
                            // italic is cleared because the style is not ITALIC, and underline is
                            // cleared because the span is not an UnderlineSpan.
                            for (int i = 0; i < spans.length; i++) {
                                if (spans[i] instanceof StyleSpan) {
                                    if (((StyleSpan) spans[i]).getStyle() != Typeface.BOLD) {
                                        isBold = false;
                                    }
                                }
                                if (spans[i] instanceof StyleSpan) {
                                    if (((StyleSpan) spans[i]).getStyle() != Typeface.ITALIC) {
                                        isItalic = false;
                                    }
                                }
                                if (!(spans[i] instanceof UnderlineSpan)) {
                                    isUnderline = false;
                                }
                            }
                        }
                        Log.e(TAG, "Bold: " + isBold + " Italic: " + isItalic + " Underline: " + isUnderline);
                        mCheckBold = isBold;
                        mCheckItalic = isItalic;
                        mCheckUnderline = isUnderline;
                    }
                    // The icons are refreshed in both cases, so after a plain cursor move they
                    // show the toggles as they already were.
                    mBinding.imgAddBold.setImageResource(mCheckBold ? R.drawable.ic_bold_click : R.drawable.ic_bold_noclick);
                    mBinding.imgAddItalic.setImageResource(mCheckItalic ? R.drawable.ic_italic_click : R.drawable.ic_italic_noclick);
                    mBinding.imgAddUnderline.setImageResource(mCheckUnderline ? R.drawable.ic_underline_click : R.drawable.ic_underline_noclick);
                } else {
                    isTouchEditText = true;
                }
            }
        });
        edt.requestFocus();
        mBinding.layoutContent.addView(edt, params);
        // The view is added to the layout and the list together, keeping both in the same order
        // before the id counter moves on.
        mNoteViewList.add(edt);
        mViewId++;
    }

    /**
     * Adds a resized image for uri with the next view id. The URI string is kept on the view so
     * saveNote can store it as a type 1 unit.
     */
    private void addImageView(Uri uri) {
        Bitmap bm = ImagePicker.getImageResized(AddNoteActivity.this, uri);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        NoteImageView noteImageView = new NoteImageView(AddNoteActivity.this);
        noteImageView.setId(mViewId);
        noteImageView.setImageBitmap(bm);
        noteImageView.setUriImage(uri.toString());
        mBinding.layoutContent.addView(noteImageView, params);
        mNoteViewList.add(noteImageView);
        mViewId++;
    }

    /**
     * Adds a checklist built on a linear layout manager whose list never scrolls vertically
     * itself, with the next view id. The adapter receives the same id and mOnKeyDelListener so it
     * can ask the activity to remove this list.
     */
    private void addTickList(List<NoteListUnit> list) {
        NoteListView listView = new NoteListView(AddNoteActivity.this);
        listView.setLayoutManager(new LinearLayoutManager(AddNoteActivity.this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        listView.setHasFixedSize(false);
        listView.setId(mViewId);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBinding.layoutContent.addView(listView, params);
        NoteCheckListAdapter adapter = new NoteCheckListAdapter(AddNoteActivity.this, list);
        adapter.setViewId(mViewId);
        adapter.setOnKeyDelListener(mOnKeyDelListener);
        listView.setAdapter(adapter);
        mNoteViewList.add(listView);
        mViewId++;
    }

    /**
     * Shared handler for every toolbar button, dispatched by view id.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.img_add_photo) {
                // Runtime permissions exist only from API 23. Below that, the picker opens
                // directly. The temp folder is created again before every pick.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only a result of 0 from checkPermission opens the picker. Otherwise the
                    // permissions are requested.
                    if (Permission.checkPermission(mPermissions, AddNoteActivity.this) != 0) {
                        requestPermissions(mPermissions, Constants.Code.REQUEST_CODE_PERMISSION);
                    } else {
                        FileHelper.createNewFolder(Constants.pathTempFolder + noteId + "/");
                        Intent intent = ImagePicker.getPickImageIntent(AddNoteActivity.this);
                        startActivityForResult(intent, Constants.Code.REQUEST_CODE_IMAGE);

                    }
                } else {
                    FileHelper.createNewFolder(Constants.pathTempFolder + noteId + "/");
                    Intent intent = ImagePicker.getPickImageIntent(AddNoteActivity.this);
                    startActivityForResult(intent, Constants.Code.REQUEST_CODE_IMAGE);
                }
            } else if (id == R.id.img_add_tick_list) {
                // A new checklist starts with one empty, unchecked item. A text field is added
                // after it, using the current center toggle, so writing can continue below the
                // list.
                List<NoteListUnit> list = new ArrayList<>();
                list.add(new NoteListUnit("", false));
                addTickList(list);
                addEditText("", mCheckCenter);
            } else if (id == R.id.img_add_center) {
                // Acts only when the focused child of layoutContent is a text field. It flips that
                // field's alignment, re-sets its text and moves the cursor to the end.
                if (mBinding.layoutContent.getFocusedChild() instanceof NoteEditText) {
                    NoteEditText editText = findViewById(mBinding.layoutContent.getFocusedChild().getId());
                    if (editText.getTextAlignment() != View.TEXT_ALIGNMENT_CENTER) {
                        mCheckCenter = true;
                        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                        editText.setText(editText.getText());
                        editText.setSelection(editText.getText().length());
                        mBinding.imgAddCenter.setImageResource(R.drawable.ic_centertext_click);
                    } else {
                        mCheckCenter = false;
                        editText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                        editText.setText(editText.getText());
                        editText.setSelection(editText.getText().length());
                        mBinding.imgAddCenter.setImageResource(R.drawable.ic_centertext_noclick);
                    }
                }
            } else if (id == R.id.img_add_bold) {
                // Flips the bold toggle and its icon; setChangeTextStyle then adds or removes bold
                // on the current selection. Italic and underline below follow the same pattern.
                if (mCheckBold) {
                    mCheckBold = false;
                    mBinding.imgAddBold.setImageResource(R.drawable.ic_bold_noclick);
                } else {
                    mCheckBold = true;
                    mBinding.imgAddBold.setImageResource(R.drawable.ic_bold_click);
                }
                setChangeTextStyle(Typeface.BOLD);
            } else if (id == R.id.img_add_italic) {
                if (mCheckItalic) {
                    mCheckItalic = false;
                    mBinding.imgAddItalic.setImageResource(R.drawable.ic_italic_noclick);

                } else {
                    mCheckItalic = true;
                    mBinding.imgAddItalic.setImageResource(R.drawable.ic_italic_click);
                }
                setChangeTextStyle(Typeface.ITALIC);
            } else if (id == R.id.img_add_underline) {
                if (mCheckUnderline) {
                    mCheckUnderline = false;
                    mBinding.imgAddUnderline.setImageResource(R.drawable.ic_underline_noclick);
                } else {
                    mCheckUnderline = true;
                    mBinding.imgAddUnderline.setImageResource(R.drawable.ic_underline_click);
                }
                setChangeTextStyle(UNDERLINE);
            } else if (id == R.id.img_favorite) {
                // The favorite flag only takes effect when saveNote runs.
                mFavorite = !mFavorite;
                mBinding.imgFavorite.setImageResource(mFavorite ? R.drawable.ic_star_click : R.drawable.ic_star);

            } else if (id == R.id.img_set_time) {
                // With an alarm set, a tap clears it, and on save an edited note then has its
                // alarm cancelled. Without one, the tap starts the date-then-time dialogs.
                if (mTimeAlarm != 0) {
                    mBinding.imgSetTime.setImageResource(R.drawable.ic_clock);
                    mTimeAlarm = 0;
                } else {
                    showDateDialog();
                }
            } else if (id == R.id.img_back) {
                // Goes through onBackPressed so the note is saved before the activity closes.
                onBackPressed();
            }
        }
    };
    /**
     * Called by a checklist adapter with the list's view id; removes that list from the layout and
     * the stack. If the view now above it is a text field, that field gets focus with the cursor
     * at its end and the soft keyboard shown. The index check keeps a list at position 0 from
     * reading index -1.
     */
    private OnKeyDelListener mOnKeyDelListener = new OnKeyDelListener() {
        @Override
        public void onKeyDelListener(int viewId) {
            int viewIndex = getIndexViewById(viewId);
            mBinding.layoutContent.removeView(findViewById(viewId));
            mNoteViewList.remove(viewIndex);
            if (viewIndex >= 1) {
                View view = findViewById(mNoteViewList.get(viewIndex - 1).getId());
                if (view instanceof NoteEditText) {
                    NoteEditText editText = (NoteEditText) view;
                    editText.requestFocus();
                    editText.setSelection(editText.getText().length());
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                }
            }
        }
    };

    /**
     * One listener serves every toolbar button; it tells them apart by view id.
     */
    private void setOnClickView() {
        mBinding.imgAddPhoto.setOnClickListener(mOnClickListener);
        mBinding.imgAddTickList.setOnClickListener(mOnClickListener);
        mBinding.imgAddCenter.setOnClickListener(mOnClickListener);
        mBinding.imgAddBold.setOnClickListener(mOnClickListener);
        mBinding.imgAddItalic.setOnClickListener(mOnClickListener);
        mBinding.imgAddUnderline.setOnClickListener(mOnClickListener);
        mBinding.imgFavorite.setOnClickListener(mOnClickListener);
        mBinding.imgSetTime.setOnClickListener(mOnClickListener);
        mBinding.imgBack.setOnClickListener(mOnClickListener);

    }

    // type is a StyleSpan style (bold/italic) or UNDERLINE
    private void setChangeTextStyle(int type) {
        // Acts only on a focused text field with a non-empty selection. If the toggle for type is
        // now on, a new span of that type covers the selection. If it is off, every span of that
        // type overlapping the selection is removed whole. For example, a bold span over 0 to 11
        // with selection 6 to 11 is dropped entirely.
        if (mBinding.layoutContent.getFocusedChild() instanceof NoteEditText) {
            NoteEditText editText = findViewById(mBinding.layoutContent.getFocusedChild().getId());
            int selStart = editText.getSelectionStart();
            int selEnd = editText.getSelectionEnd();
            if (selStart != selEnd) {
                SpannableStringBuilder formatedText = new SpannableStringBuilder(editText.getText());
                if (mCheckBold && type == Typeface.BOLD) {
                    formatedText.setSpan(new StyleSpan(Typeface.BOLD), selStart, selEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (mCheckItalic && type == Typeface.ITALIC) {
                    formatedText.setSpan(new StyleSpan(Typeface.ITALIC), editText.getSelectionStart(), editText.getSelectionEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (mCheckUnderline && type == UNDERLINE) {
                    formatedText.setSpan(new UnderlineSpan(), editText.getSelectionStart(), editText.getSelectionEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    Object[] spans;
                    if (type == UNDERLINE) {
                        spans = formatedText.getSpans(selStart, selEnd, UnderlineSpan.class);
                    } else {
                        spans = formatedText.getSpans(selStart, selEnd, StyleSpan.class);
                    }
                    for (int i = 0; i < spans.length; i++) {
                        if (type == UNDERLINE) {
                            if (spans[i] instanceof UnderlineSpan) {
                                formatedText.removeSpan(spans[i]);
                            }
                        } else {
                            // The array holds only StyleSpan here because the type is not
                            // UNDERLINE, so the cast holds; matching on style leaves italic intact
                            // when bold is removed.
                            if (((StyleSpan) spans[i]).getStyle() == type) {
                                formatedText.removeSpan(spans[i]);
                            }
                        }
                    }
                }
                // Cleared just before setText so the selection callback it fires is skipped and
                // the toggle just chosen is kept. setSelection then restores the original range.
                isTouchEditText = false;
                editText.setText(formatedText);
                editText.setSelection(selStart, selEnd);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case Constants.Code.REQUEST_CODE_PERMISSION:
                // Once granted, the picker opens as in the click handler. A denial ends here; the
                // photo button asks again on its next tap.
                if (Permission.checkPermission(mPermissions, AddNoteActivity.this) == 0) {
                    FileHelper.createNewFolder(Constants.pathTempFolder + noteId + "/");
                    Intent intent = ImagePicker.getPickImageIntent(AddNoteActivity.this);
                    startActivityForResult(intent, Constants.Code.REQUEST_CODE_IMAGE);
                }
                break;
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: ");
        // Only a successful image pick is handled; a cancel or other result changes nothing.
        if (requestCode == Constants.Code.REQUEST_CODE_IMAGE && resultCode == RESULT_OK) {
            Uri uri = ImagePicker.getImageFromResult(AddNoteActivity.this, resultCode, data);
            Log.e(TAG, "URI: " + uri.getPath());
            // The picked file's name is taken from the URI path and reused for its copy inside the
            // note's temp folder.
            File file = new File(uri.getPath());
            File targetFile = new File(Constants.pathTempFolder + noteId + "/" + file.getName());
            try {
                if (!targetFile.exists()) {
                    Log.e(TAG, targetFile.getAbsolutePath());
                    targetFile.createNewFile();
                }
                // A resized bitmap is written to the copy, and the view shows the copy's URI, so
                // the note refers to its own file. A text field follows the image so typing can
                // continue.
                Bitmap bm = ImagePicker.getImageResized(AddNoteActivity.this, uri);
                FileHelper.saveBitmapToFile(bm, targetFile);
                uri = FileHelper.getUri(AddNoteActivity.this, targetFile);
                addImageView(uri);
                addEditText("", false);
            } catch (IOException e) {
                // On an IOException the trace is printed and no image or field is added.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Saving runs before the default back handling finishes the activity, so every exit
        // through back stores the note.
        saveNote();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /**
     * Turns the view stack into NoteUnit entries in display order (types 0, 1, 2 as in
     * bindingNoteData). It then inserts or updates the note and schedules an alarm only for a time
     * still in the future; an edited note without one has its alarm cancelled.
     */
    private void saveNote() {
        mBinding.layoutContent.clearFocus();
        Spannable spannable;
        String title = "";
        for (int i = 0; i < mNoteViewList.size(); i++) {
            View view = mNoteViewList.get(i);
            if (view instanceof NoteEditText) {
                Log.e("VIEW_ID", view.getId() + " ");
                NoteEditText editText = findViewById(view.getId());
                spannable = new SpannableString(editText.getText());
                NoteUnit unit = new NoteUnit(Html.toHtml(spannable), "", "", 0);
                unit.setCenter(editText.getTextAlignment() == View.TEXT_ALIGNMENT_CENTER);
                Log.e(TAG, Html.fromHtml(unit.getUnitContent()).toString());
                // The title is the HTML of the first text field; a later field replaces it only
                // while title is still the empty string.
                if (title.equals("")) {
                    title = Html.toHtml(new SpannableString(editText.getText()));
                }
                mNoteUnitList.add(unit);
            } else if (view instanceof NoteImageView) {
                Log.e("VIEW_ID", view.getId() + " ");
                NoteImageView imageView = findViewById(view.getId());
                NoteUnit unit = new NoteUnit("", imageView.getUriImage(), "", 1);
                mNoteUnitList.add(unit);
            } else if (view instanceof NoteListView) {
                Log.e("VIEW_ID", view.getId() + " ");
                NoteListView listView = findViewById(view.getId());
                NoteCheckListAdapter adapter = (NoteCheckListAdapter) listView.getAdapter();
                List<NoteListUnit> list = adapter.getList();
                NoteUnit unit = new NoteUnit("", "", mGson.toJson(list), 2);
                mNoteUnitList.add(unit);
            }
        }
        if (isCreate) {
            // Skips storing a new note whose stack is exactly one text unit with empty HTML, which
            // is the untouched starting state. A new note with one typed word is stored.
            if (!(mNoteUnitList.size() == 1 && mNoteUnitList.get(0).getUnitType() == 0 && mNoteUnitList.get(0).getUnitContent().equals(""))) {
                List<Integer> listNotifyId = DatabaseManager.INSTANCE.getAllNotifyIdNote();
                Random r = new Random();
                do {
                    // Draws ids in 0 to 999999 until one is not used by any stored note, so alarm
                    // notifications of different notes get different ids.
                    mNotifyID = r.nextInt(1000000);
                } while (listNotifyId.contains(mNotifyID));
                NoteModel note = new NoteModel(Utils.generateId(), title, mGson.toJson(mNoteUnitList), mTimeCreate, mFavorite, mNotifyID);
                // Only an alarm still in the future is scheduled. A time clamped to now by the
                // time dialog is already past by the time the note is saved.
                if (mTimeAlarm != 0 && mTimeAlarm > System.currentTimeMillis()) {
                    Log.e("ALARM", mTimeAlarm + " " + System.currentTimeMillis());
                    AlarmUtils.createAlarmEvent(this, note, mTimeAlarm);
                }
                DatabaseManager.INSTANCE.addNoteToDatabase(note);
                // Assigned so the alarm preference below is written for the newly stored note.
                noteModel = note;
            }
        } else {
            noteModel.setNoteTitle(title);
            noteModel.setNoteContent(mGson.toJson(mNoteUnitList));
            noteModel.setNoteDate(mTimeCreate);
            noteModel.setFavorite(mFavorite);
            // An edited note either has its alarm recreated for a future time or cancelled, so
            // clearing the clock removes an alarm set earlier.
            if (mTimeAlarm != 0 && mTimeAlarm > System.currentTimeMillis()) {
                Log.e("ALARM", mTimeAlarm + " " + System.currentTimeMillis());
                AlarmUtils.createAlarmEvent(this, noteModel, mTimeAlarm);
            } else {
                AlarmUtils.cancelAlarmEvent(this, noteModel);
            }
            DatabaseManager.INSTANCE.updateNoteFromDatabase(noteModel);
        }
        // noteModel is the stored note, new or edited; it stays null for an untouched new note. The
        // preference is keyed by its id and holds 0 when the alarm was cleared.
        if (noteModel != null) {
            PreferencesUtils.saveLongPreferences(noteModel.getNoteId(), mTimeAlarm, this);
        }
    }

    /**
     * Linear search over the stack by view id; returns -1 if no view has that id.
     */
    private int getIndexViewById(int viewId) {
        for (int i = 0; i < mNoteViewList.size(); i++) {
            if (mNoteViewList.get(i).getId() == viewId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts time-dialog dismissals before Lollipop so the second, self-triggered dismiss is told
     * apart from the first.
     */
    private int count = 0;
    /**
     * Set when a time is chosen, so the time dialog's dismiss handler keeps mTimeAlarm instead of
     * clearing it; reset after each use.
     */
    private boolean isTimeSet = false;

    /**
     * Opens a date picker at mCalendar's date with today as the earliest day. On Lollipop and
     * later the time dialog follows from onDateSet. Before Lollipop it follows from the date
     * dialog's dismissal, so it opens however that dialog closes.
     */
    private void showDateDialog() {
        final int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        final int month = mCalendar.get(Calendar.MONTH);
        final int year = mCalendar.get(Calendar.YEAR);
        final DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The chosen day is stored at 00:00:00. The time dialog therefore opens at 00:00
                // and adds the hour and minute to this day.
                mCalendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                // count is only ever incremented in the pre-Lollipop branch, so on Lollipop and
                // later this test always passes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && count == 0) {
                    showTimeDialog();
                }
            }
        };
        final DatePickerDialog datePickerDialog = new DatePickerDialog(this, mDateSetListener, year, month, day);
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    showTimeDialog();
                }
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        } else {
            // Before Lollipop the minimum is set slightly in the past rather than at the exact
            // current time.
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime() - 10000);
        }
        datePickerDialog.show();
    }

    /**
     * Opens a 24-hour time picker at mCalendar's hour and minute. Choosing a time sets mTimeAlarm;
     * closing without a choice resets it to 0. The dialog cannot be cancelled by back or an
     * outside tap, so only its buttons close it.
     */
    private void showTimeDialog() {
        final int mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        final int mMinute = mCalendar.get(Calendar.MINUTE);
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                isTimeSet = true;
                Log.e("TIME", hourOfDay + " " + minute);
                mCalendar.set(mCalendar.get(Calendar.YEAR),
                        mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH),
                        hourOfDay, minute);
                // A combined time earlier than now is clamped to now. For example, picking 08:00
                // today at 09:15 stores 09:15.
                if (mCalendar.getTimeInMillis() < System.currentTimeMillis()) mCalendar.setTimeInMillis(System.currentTimeMillis());
                mTimeAlarm = mCalendar.getTimeInMillis();
                mBinding.imgSetTime.setImageResource(R.drawable.ic_clock_click);
            }
        };

        final TimePickerDialog timePickerDialog = new TimePickerDialog(this, onTimeSetListener, mHour, mMinute, true);
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On Lollipop and later, or on the second dismissal before Lollipop, the counter
                // is reset. On the first dismissal before Lollipop the counter becomes 1 and, if
                // the dialog still shows, the time counts as set and the dialog is dismissed
                // again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || count != 0) {
                    count = 0;
                } else {
                    count++;
                    if (timePickerDialog.isShowing()) {
                        isTimeSet = true;
                        timePickerDialog.dismiss();
                    }
                }
                Log.e("TIME", "dismiss");
                // Without a chosen time the alarm is cleared to 0; otherwise the flag is reset for
                // the next dialog.
                if (!isTimeSet) {
                    Log.e("TIME", "0");
                    mTimeAlarm = 0;
                } else {
                    Log.e("TIME", mTimeAlarm + "");
                    isTimeSet = false;
                }
            }
        });
        timePickerDialog.setCancelable(false);
        timePickerDialog.show();
    }

}
