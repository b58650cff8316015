/*
 * Feeds a RecyclerView with the rows of mList, which is Utils.getRealNoteList of the notes given.
 * A row whose note id is empty is drawn as a header showing its content; any other row is drawn as
 * a note with its title, time and favorite star. listBackup keeps the unfiltered input, and the
 * filter rebuilds mList from it. listCheck maps note id to a checked flag for selection mode
 * (isMultiCheck), where taps flip checks and report them through OnCheckItemListener instead of
 * opening the note. The check and item listeners are called without null checks, so they must be
 * set before rows are tapped.
 */
package com.welralix.notepad.taskmanager.notepad.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.welralix.notepad.taskmanager.notepad.R;
import com.welralix.notepad.taskmanager.notepad.databinding.ItemRowNoteBinding;
import com.welralix.notepad.taskmanager.notepad.databinding.LayoutHeaderBinding;
import com.welralix.notepad.taskmanager.notepad.db.DatabaseManager;
import com.welralix.notepad.taskmanager.notepad.interfaces.Callback;
import com.welralix.notepad.taskmanager.notepad.models.NoteModel;
import com.welralix.notepad.taskmanager.notepad.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

  /**
   * mList holds the rows shown, headers included. listBackup is filled once in the constructor and
   * only read afterwards, so every filter starts from the full set.
   */
  private List<NoteModel> mList, listBackup;

  private SimpleDateFormat mSdf;
  private Context mContext;
  private boolean isMultiCheck = false;

  /**
   * Keyed by note id. Binding and taps unbox the value for a note row, so a note id missing from
   * this map throws NullPointerException.
   */
  private HashMap<String, Boolean> listCheck;

  private Callback.OnCheckItemListener mOnCheckItemListener;
  private Callback.OnLongItemClickListener mOnLongItemClickListener;
  private Callback.OnItemClickListener mOnItemClickListener;

  /**
   * Returns the live map, so changes made by the caller show at the next bind.
   */
  public HashMap<String, Boolean> getListCheck() {
    return listCheck;
  }

  public boolean isMultiCheck() {
    return isMultiCheck;
  }

  /**
   * Turning selection on resets every row of mList to unchecked, including header ids. Turning it
   * off leaves listCheck as it was.
   */
  public void setMultiCheck(boolean multiCheck) {
    isMultiCheck = multiCheck;
    if (isMultiCheck) {
      listCheck = new HashMap<>();
      for (int i = 0; i < mList.size(); i++) {
        listCheck.put(mList.get(i).getNoteId(), false);
      }
    }
  }

  public void setOnItemClickListener(Callback.OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public void setOnLongItemClickListener(Callback.OnLongItemClickListener onLongItemClickListener) {
    mOnLongItemClickListener = onLongItemClickListener;
  }

  public void setOnCheckItemListener(Callback.OnCheckItemListener onCheckItemListener) {
    this.mOnCheckItemListener = onCheckItemListener;
  }

  /**
   * Checks are seeded from the input notes before getRealNoteList runs. Header rows need no key,
   * since they never read listCheck.
   */
  public NoteAdapter(Context context, List<NoteModel> list) {
    this.mContext = context;
    // 24-hour hour and minute, then day/month/four-digit year.
    mSdf = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    listBackup = new ArrayList<>();
    listBackup.addAll(list);
    listCheck = new HashMap<>();
    for (int i = 0; i < list.size(); i++) {
      listCheck.put(list.get(i).getNoteId(), false);
    }
    mList = Utils.getRealNoteList(list);
  }

  class NoteViewHolder extends RecyclerView.ViewHolder {

    ItemRowNoteBinding binding;

    public NoteViewHolder(ItemRowNoteBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  class NoteHeaderViewHolder extends RecyclerView.ViewHolder {
    LayoutHeaderBinding binding;

    public NoteHeaderViewHolder(LayoutHeaderBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    LayoutHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.layout_header, viewGroup, false);
    ItemRowNoteBinding binding1 = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_row_note, viewGroup, false);
    if (viewType == 0) {
      Log.e("ADATER_0", "0");
      return new NoteHeaderViewHolder(binding);
    } else {
      Log.e("ADATER_0", "1");
      return new NoteViewHolder(binding1);
    }
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int pos) {
    // Whether a row is a header or a note follows from the holder's class, which
    // onCreateViewHolder picked from this row's view type.
    NoteModel note = mList.get(pos);
    if (viewHolder instanceof NoteHeaderViewHolder) {
      Log.e("ADATER_0", "0");
      ((NoteHeaderViewHolder) viewHolder).binding.tvHeader.setText(note.getNoteContent());
    } else {
      Log.e("ADATER_0", "1");

      // The tick shows only in selection mode, and its image follows this note's entry in
      // listCheck.
      if (isMultiCheck) {
        ((NoteViewHolder) viewHolder).binding.imgCheck.setVisibility(View.VISIBLE);
        ((NoteViewHolder) viewHolder).binding.imgCheck.setImageResource(listCheck.get(note.getNoteId()) ? R.drawable.ic_tick : R.drawable.ic_tick_no);
      } else {
        ((NoteViewHolder) viewHolder).binding.imgCheck.setVisibility(View.GONE);
      }

      NoteViewHolder holder = (NoteViewHolder) viewHolder;
      // The title is parsed as HTML, so markup in it is rendered rather than shown as text.
      holder.binding.tvTitle.setText(Html.fromHtml(note.getNoteTitle()));
      // The stored date is read as milliseconds since the epoch by java.util.Date.
      holder.binding.tvDateTime.setText(mSdf.format(new Date(note.getNoteDate())));
      holder.binding.imgFavorite.setImageResource(note.isFavorite() ? R.drawable.ic_star_click : R.drawable.ic_star_grey);

      // The listeners keep pos from bind time. Every change to mList here ends in
      // notifyDataSetChanged, and the rebind gives the listeners fresh positions.
      holder.binding.layoutItem.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A tap in selection mode flips this note's check and passes the tick view to the
          // listener. The adapter does not change the tick image here, so it keeps its old image
          // until the listener updates it or the row is rebound.
          if (isMultiCheck) {

            NoteModel note = mList.get(pos);
            boolean value = !listCheck.get(note.getNoteId());
            listCheck.put(note.getNoteId(), value);
            mOnCheckItemListener.onCheckItem(holder.binding.imgCheck, pos, value);

          } else {
            mOnItemClickListener.onItemClick(pos);
          }
        }
      });

      // A long press outside selection mode enters it and flips the pressed note's check. Inside
      // selection mode it does nothing. It is consumed, so the release is not also a tap that
      // flips the check back.
      holder.binding.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          Log.e("ADAPTER", "onLongClick");
          if (!isMultiCheck) {
            Log.e("ADAPTER", "onLongClick");
            isMultiCheck = true;
            NoteModel note = mList.get(pos);
            boolean value = !listCheck.get(note.getNoteId());
            listCheck.put(note.getNoteId(), value);
            mOnCheckItemListener.onCheckItem(holder.binding.imgCheck, pos, value);
          }
          return true;
        }
      });

      // A tap on the tick only acts in selection mode, where it does the same flip as a tap on the
      // row.
      holder.binding.imgCheck.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (isMultiCheck) {
            NoteModel note = mList.get(pos);
            boolean value = !listCheck.get(note.getNoteId());
            listCheck.put(note.getNoteId(), value);
            mOnCheckItemListener.onCheckItem(holder.binding.imgCheck, pos, value);
          }
        }
      });

      // Favorites toggle only outside selection mode. The change is written to the database at
      // once and every row is rebound.
      holder.binding.imgFavorite.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!isMultiCheck) {
            NoteModel note = mList.get(pos);
            note.setFavorite(!note.isFavorite());
            DatabaseManager.INSTANCE.updateNoteFromDatabase(note);
            notifyDataSetChanged();
          }
        }
      });
    }
  }

  /**
   * A row with an empty note id is a header (type 0). A null id throws here.
   */
  @Override
  public int getItemViewType(int position) {
    if (mList.get(position).getNoteId().equals("")) {
      return 0;
    }
    return 1;
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  @Override
  public Filter getFilter() {

    // An empty constraint restores all of listBackup. Otherwise notes match on a case-insensitive
    // substring of their content, not the title. Either way, the list goes through getRealNoteList
    // again, and checks reset to false for its rows on the main thread, as mList is swapped.
    return new Filter() {
      // Runs on Filter's worker thread and reads listBackup, which is only read after
      // construction.
      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
          List<NoteModel> list = new ArrayList<>();
          list.addAll(listBackup);
          List<NoteModel> list1 = Utils.getRealNoteList(list);
          results.values = list1;
          results.count = list1.size();
        } else {
          List<NoteModel> list = new ArrayList<>();
          for (NoteModel note : listBackup) {
            // Example: the query "Milk" matches the content "buy milk now", since both sides are
            // lower-cased with the default locale before the contains test.
            if (note.getNoteContent().toLowerCase().contains(constraint.toString().toLowerCase())) {
              list.add(note);
            }
          }
          List<NoteModel> list1 = Utils.getRealNoteList(list);
          results.values = list1;
          results.count = list1.size();
        }
        return results;
      }

      @RequiresApi(api = 16)
      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // mList is cleared and refilled in place, and both branches copy the results the same way.
        // listCheck is replaced here too, so binding and taps never see one without the other.
        listCheck = new HashMap<>();
        // isMultiCheck is left as it is, so selection mode carries over to a new query with all
        // checks cleared.
        for (NoteModel item : (List<NoteModel>) results.values) {
          listCheck.put(item.getNoteId(), false);
        }
        mList.clear();
        if (TextUtils.isEmpty(constraint)) {
          for (NoteModel item : (List<NoteModel>) results.values) {
            mList.add(item);
          }
        } else {
          for (NoteModel item : (List<NoteModel>) results.values) {
            mList.add(item);
          }
        }
        // Rebinding every row also refreshes the positions kept by the row listeners.
        notifyDataSetChanged();
      }
    };
  }
}
