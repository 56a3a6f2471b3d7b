/*
 * Attaches a horizontal popup with three rows (collection, add-to-song-list and print) to a view
 * through the XPopup library. `onCreate` must look up the rows before wiring their click handlers,
 * because the handlers use those fields. Each handler forwards the tap to the optional
 * `OnItemClickListener` and then dismisses the popup. The listener is read when a tap happens, so
 * it can be set before or after the popup is shown.
 */
package com.widget.songMore;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.lxj.xpopup.core.HorizontalAttachPopupView;
import com.piano.lib.R;

public class SongMoreDialog extends HorizontalAttachPopupView
{
    private LinearLayout llCollection;
    private LinearLayout llAddToSongList;
    private LinearLayout llPrint;
    private SongMoreDialog.OnItemClickListener listener;
    public SongMoreDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_song_more;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run first: the three wiring methods below dereference the fields it assigns, and
        // would throw `NullPointerException` otherwise.
        initView();
        collection();
        addToSongList();
        printSong();
    }

    private void initView(){
        llCollection=findViewById(R.id.ll_collection);
        llAddToSongList=findViewById(R.id.add_to_song_list);
        llPrint=findViewById(R.id.print);
    }

    private void collection(){
        llCollection.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing, and the popup stays open because
                // `dismiss()` is reached only inside this check.
                if (SongMoreDialog.this.listener!=null){
                    SongMoreDialog.this.listener.onCollection();
                    dismiss();
                }
            }
        });
    }

    private void addToSongList(){
        llAddToSongList.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SongMoreDialog.this.listener!=null){
                    SongMoreDialog.this.listener.onAddToSongList();
                    dismiss();
                }
            }
        });
    }

    private void printSong(){
        llPrint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SongMoreDialog.this.listener!=null){
                    SongMoreDialog.this.listener.onPrintSong();
                    dismiss();
                }
            }
        });
    }

    /**
     * Usable only after `onCreate`, since `llCollection` is null until `initView` runs. `GONE`
     * also removes the row from the layout, so the remaining rows close the gap. Returns `this`
     * for chaining.
     */
    private SongMoreDialog isShowCollection(boolean isShowCollection){
       if (isShowCollection)
            llCollection.setVisibility(VISIBLE);
       else
           llCollection.setVisibility(GONE);
       return this;
    }

    /**
     * Returns `this` so the listener can be set in the same expression that builds the popup.
     */
    public SongMoreDialog setOnItemClickListener(SongMoreDialog.OnItemClickListener listener){
        this.listener=listener;
        return this;
    }

    public interface OnItemClickListener {
        public void onCollection();
        public void onAddToSongList();
        public void onPrintSong();
    }
}
