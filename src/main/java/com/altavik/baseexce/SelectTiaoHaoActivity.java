/*
 * Lets the user pick any of twelve on-screen choices, each shown as an icon plus a label, and
 * returns the picks to the calling activity as an ordered list of boolean strings. After onCreate
 * inflates the layout, xUtils binds the annotated views and routes the listed clicks to onClick,
 * which switches on the view id. Tapping either the icon or the label of a choice flips the one
 * boolean flag the two views share and recolors both; some choices also swap one of five small
 * indicator images, b01 to b05. The all-select button sets or clears every flag at once. The
 * finish button packs the twelve flags into an Intent, sets result code 4 and closes the activity.
 */
package com.altavik.baseexce;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.altavik.BaseActivity;
import com.altavik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All selection state lives in instance fields that start out false, so each new instance of this
 * screen opens with nothing chosen and every indicator in whatever state the layout gives it.
 */
public class SelectTiaoHaoActivity extends BaseActivity {
    /**
     * Decides which branch the all-select button runs next. Only the all_select case reads or
     * writes it, so tapping choices one at a time leaves it unchanged.
     */
    boolean allSel = false;
    /**
     * Caption of the all-select button. The all_select case swaps its text between the two Chinese
     * captions each time allSel flips.
     */
    @ViewInject(R.id.all_select)
    TextView allSelect;
    @ViewInject(R.id.g_icon)
    ImageView gIcon;
    @ViewInject(R.id.g_text)
    TextView gText;
    @ViewInject(R.id.f_icon)
    ImageView fIcon;
    @ViewInject(R.id.f_text)
    TextView fText;
    @ViewInject(R.id.c_icon)
    ImageView cIcon;
    @ViewInject(R.id.c_text)
    TextView cText;
    @ViewInject(R.id.d_icon)
    ImageView dIcon;
    @ViewInject(R.id.d_text)
    TextView dText;
    @ViewInject(R.id.e_icon)
    ImageView eIcon;
    @ViewInject(R.id.e_text)
    TextView eText;
    @ViewInject(R.id.a_icon)
    ImageView aIcon;
    @ViewInject(R.id.a_text)
    TextView aText;
    @ViewInject(R.id.b_text)
    TextView bText;
    @ViewInject(R.id.B_icon)
    ImageView BIcon;

    @ViewInject(R.id.bb_text)
    TextView bbText;
    @ViewInject(R.id.bd_text)
    TextView bdText;
    @ViewInject(R.id.bbe_text)
    TextView bbeText;
    @ViewInject(R.id.abb_text)
    TextView abbText;
    @ViewInject(R.id.Bb_icon)
    ImageView BbIcon;
    @ViewInject(R.id.Db_icon)
    ImageView DbIcon;
    @ViewInject(R.id.Eb_icon)
    ImageView ebIcon;
    @ViewInject(R.id.Ab_icon)
    ImageView AbIcon;
    @ViewInject(R.id.Gb_icon)
    ImageView GbIcon;
    @ViewInject(R.id.Gb_text)
    TextView gbText;
    /**
     * Five indicator images that handlers switch between the b drawable when a choice is picked
     * and b_grays when it is cleared. Several handlers write the same indicator, so each image
     * shows the last write made to it rather than being computed from the flags.
     */
    @ViewInject(R.id.b01)
    ImageView b01;
    @ViewInject(R.id.b02)
    ImageView b02;
    @ViewInject(R.id.b03)
    ImageView b03;
    @ViewInject(R.id.b04)
    ImageView b04;
    @ViewInject(R.id.b05)
    ImageView b05;
    @ViewInject(R.id.finish_select)
    TextView finishSel;
    /**
     * Twelve selection flags, one per choice, each shared by that choice's icon and label. The
     * mapping is FirSel c, SedSel f, ThiSel g, FourSel Bb, FifSel d, SixSel Eb, SevSel a, EigSel
     * Ab, NineSel e, TenSel Db, EleSel B, TelSel Gb. finish_select emits them in this declaration
     * order, except that EleSel is sent before TelSel.
     */
    boolean FirSel = false;
    boolean SedSel = false;
    boolean ThiSel = false;
    boolean FourSel = false;
    boolean FifSel = false;
    boolean SixSel = false;
    boolean SevSel = false;
    boolean EigSel = false;
    boolean NineSel = false;
    boolean TenSel = false;
    boolean TelSel = false;
    boolean EleSel = false;
    /**
     * Collects the result strings. It is built as an ArrayList, which is what lets the cast in the
     * finish_select case succeed. Entries are only ever appended to it and never removed.
     */
    List<String> strs = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class runs its own setup first, then the layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_tiao_hao);
        // Must come after setContentView. xUtils finds each @ViewInject field's view by id in the
        // inflated layout and wires the @OnClick ids to onClick, so calling it earlier would leave
        // the lookups with no views to find.
        ViewUtils.inject(this);
    }

    @Override
    @OnClick({R.id.finish_select, R.id.g_text, R.id.g_icon, R.id.f_icon, R.id.f_text, R.id.c_icon,
            R.id.c_text, R.id.d_icon, R.id.d_text, R.id.e_icon, R.id.e_text, R.id.B_icon, R.id.b_text, R.id.a_icon, R.id.a_text, R.id.Ab_icon, R.id.abb_text, R.id.Eb_icon, R.id.bbe_text,
            R.id.Gb_icon, R.id.Gb_text, R.id.Bb_icon, R.id.bb_text, R.id.Db_icon, R.id.bd_text, R.id.all_select})
    public void onClick(View v) {
        switch (v.getId()) {
            // Sets or clears all twelve choices together. The branch is chosen by allSel alone,
            // not by the current individual flags.
            case R.id.all_select:
                // Select-all branch: every label gets the highlight color #48CFAE, every icon its
                // green drawable, all five indicators the b drawable, and every flag becomes true.
                // Pressing finish right after this would report twelve "true" strings.
                if (allSel == false) {
                    allSel = true;
                    allSelect.setText("取消全选");
                    cText.setTextColor(Color.parseColor("#48CFAE"));
                    fText.setTextColor(Color.parseColor("#48CFAE"));
                    gText.setTextColor(Color.parseColor("#48CFAE"));
                    bbText.setTextColor(Color.parseColor("#48CFAE"));
                    dText.setTextColor(Color.parseColor("#48CFAE"));
                    bbeText.setTextColor(Color.parseColor("#48CFAE"));
                    aText.setTextColor(Color.parseColor("#48CFAE"));
                    eText.setTextColor(Color.parseColor("#48CFAE"));
                    abbText.setTextColor(Color.parseColor("#48CFAE"));
                    bdText.setTextColor(Color.parseColor("#48CFAE"));
                    bText.setTextColor(Color.parseColor("#48CFAE"));
                    gbText.setTextColor(Color.parseColor("#48CFAE"));

                    // Each icon receives the same drawable its own single-choice handler uses when
                    // selecting. A later single tap on that choice therefore continues from a
                    // matching picture and flag.
                    cIcon.setImageResource(R.drawable.c_green);
                    fIcon.setImageResource(R.drawable.f_green);
                    gIcon.setImageResource(R.drawable.g_green);
                    BbIcon.setImageResource(R.drawable.b_green);
                    dIcon.setImageResource(R.drawable.dm_green);
                    ebIcon.setImageResource(R.drawable.ab_green);
                    aIcon.setImageResource(R.drawable.a_green);
                    AbIcon.setImageResource(R.drawable.b_green);
                    eIcon.setImageResource(R.drawable.e_green);
                    DbIcon.setImageResource(R.drawable.d_green);
                    BIcon.setImageResource(R.drawable.e_green);
                    GbIcon.setImageResource(R.drawable.gm_green);

                    b01.setImageResource(R.drawable.b);
                    b02.setImageResource(R.drawable.b);
                    b03.setImageResource(R.drawable.b);
                    b04.setImageResource(R.drawable.b);
                    b05.setImageResource(R.drawable.b);
                    // Setting the flags here is what the result depends on; the view updates above
                    // are only what the user sees.
                    FirSel = true;
                    SedSel = true;
                    ThiSel = true;
                    FourSel = true;
                    FifSel = true;
                    SixSel = true;
                    SevSel = true;
                    EigSel = true;
                    NineSel = true;
                    TenSel = true;
                    EleSel = true;
                    TelSel = true;
                } else {
                    // Clear-all branch, the inverse of the one above. Labels return to the gray
                    // #757575 and icons to the plain drawables each single-choice handler uses
                    // when deselecting. All five indicators go to b_grays and every flag becomes
                    // false, so finish would report twelve "false" strings.
                    allSel = false;
                    allSelect.setText("全选");
                    cText.setTextColor(Color.parseColor("#757575"));
                    fText.setTextColor(Color.parseColor("#757575"));
                    gText.setTextColor(Color.parseColor("#757575"));
                    bbText.setTextColor(Color.parseColor("#757575"));
                    dText.setTextColor(Color.parseColor("#757575"));
                    bbeText.setTextColor(Color.parseColor("#757575"));
                    aText.setTextColor(Color.parseColor("#757575"));
                    eText.setTextColor(Color.parseColor("#757575"));
                    abbText.setTextColor(Color.parseColor("#757575"));
                    bdText.setTextColor(Color.parseColor("#757575"));
                    bText.setTextColor(Color.parseColor("#757575"));
                    gbText.setTextColor(Color.parseColor("#757575"));

                    cIcon.setImageResource(R.drawable.c);
                    fIcon.setImageResource(R.drawable.f);
                    gIcon.setImageResource(R.drawable.g);
                    BbIcon.setImageResource(R.drawable.bb);
                    dIcon.setImageResource(R.drawable.d);
                    ebIcon.setImageResource(R.drawable.ba);
                    aIcon.setImageResource(R.drawable.a);
                    AbIcon.setImageResource(R.drawable.bb);
                    eIcon.setImageResource(R.drawable.e);
                    DbIcon.setImageResource(R.drawable.bd);
                    BIcon.setImageResource(R.drawable.e);
                    GbIcon.setImageResource(R.drawable.bd);

                    b01.setImageResource(R.drawable.b_grays);
                    b02.setImageResource(R.drawable.b_grays);
                    b03.setImageResource(R.drawable.b_grays);
                    b04.setImageResource(R.drawable.b_grays);
                    b05.setImageResource(R.drawable.b_grays);
                    FirSel = false;
                    SedSel = false;
                    ThiSel = false;
                    FourSel = false;
                    FifSel = false;
                    SixSel = false;
                    SevSel = false;
                    EigSel = false;
                    NineSel = false;
                    TenSel = false;
                    EleSel = false;
                    TelSel = false;
                }
                break;

            // Builds the result as twelve strings, each "true" or "false" from concatenating a
            // boolean with an empty string, in a fixed order that the caller must read by index.
            // For example, with only c and e picked the list is "true" at index 0 (FirSel) and
            // index 8 (NineSel), and "false" at the other ten.
            case R.id.finish_select:
                strs.add(FirSel + "");
                strs.add(SedSel + "");
                strs.add(ThiSel + "");
                strs.add(FourSel + "");
                strs.add(FifSel + "");
                strs.add(SixSel + "");
                strs.add(SevSel + "");
                strs.add(EigSel + "");
                strs.add(NineSel + "");
                strs.add(TenSel + "");
                strs.add(EleSel + "");
                strs.add(TelSel + "");

                // The list travels under the extra key "tiaohao". The cast holds only because strs
                // was created as an ArrayList.
                Intent intent = new Intent();
                intent.putStringArrayListExtra("tiaohao", (ArrayList<String>) strs);
                // Result code 4 is the value the calling activity's onActivityResult receives.
                // setResult must run before finish() so the Intent is delivered when the screen
                // closes.
                setResult(4, intent);
                this.finish();
                break;

            // e choice, tracked by NineSel and reported at index 8. When the flag is false, a tap
            // turns the label #48CFAE and the icon e_green and sets the flag. When it is true, the
            // tap restores #757575 and e.
            case R.id.e_icon:
                /*e*/
                if (NineSel == false) {
                    eText.setTextColor(Color.parseColor("#48CFAE"));
                    eIcon.setImageResource(R.drawable.e_green);
                    NineSel = true;
                } else {
                    eText.setTextColor(Color.parseColor("#757575"));
                    eIcon.setImageResource(R.drawable.e);
                    NineSel = false;
                }
                break;
            // The label path for e repeats the icon path exactly, so a tap on either view flips
            // NineSel and keeps both views in step.
            case R.id.e_text:
                if (NineSel == false) {
                    eText.setTextColor(Color.parseColor("#48CFAE"));
                    eIcon.setImageResource(R.drawable.e_green);
                    NineSel = true;
                } else {
                    eText.setTextColor(Color.parseColor("#757575"));
                    eIcon.setImageResource(R.drawable.e);
                    NineSel = false;
                }
                break;
            // f choice, tracked by SedSel and reported at index 1. It toggles between f_green with
            // the highlight label and f with the gray label.
            case R.id.f_icon:
                /*f*/
                if (SedSel == false) {
                    fText.setTextColor(Color.parseColor("#48CFAE"));
                    fIcon.setImageResource(R.drawable.f_green);
                    SedSel = true;
                } else {
                    fText.setTextColor(Color.parseColor("#757575"));
                    fIcon.setImageResource(R.drawable.f);
                    SedSel = false;
                }
                break;
            // The label path for f flips the same SedSel with identical view updates.
            case R.id.f_text:
                if (SedSel == false) {
                    fText.setTextColor(Color.parseColor("#48CFAE"));
                    fIcon.setImageResource(R.drawable.f_green);
                    SedSel = true;
                } else {
                    fText.setTextColor(Color.parseColor("#757575"));
                    fIcon.setImageResource(R.drawable.f);
                    SedSel = false;
                }
                break;
            // B choice, tracked by EleSel and reported at index 10, which finish_select places
            // before TelSel. Both its icon and label paths toggle bText and BIcon only and touch
            // no indicator.
            case R.id.B_icon:
                if (EleSel == false) {
                    bText.setTextColor(Color.parseColor("#48CFAE"));
                    BIcon.setImageResource(R.drawable.e_green);
                    EleSel = true;
                } else {
                    bText.setTextColor(Color.parseColor("#757575"));
                    BIcon.setImageResource(R.drawable.e);
                    EleSel = false;
                }
                break;
            case R.id.b_text:
                if (EleSel == false) {
                    bText.setTextColor(Color.parseColor("#48CFAE"));
                    BIcon.setImageResource(R.drawable.e_green);
                    EleSel = true;
                } else {
                    bText.setTextColor(Color.parseColor("#757575"));
                    BIcon.setImageResource(R.drawable.e);
                    EleSel = false;
                }
                break;
            // c choice, tracked by FirSel and reported at index 0. Besides the label and icon,
            // this icon path also switches indicator b01 between b and b_grays.
            case R.id.c_icon:
                /*c*/
                if (FirSel == false) {
                    cText.setTextColor(Color.parseColor("#48CFAE"));
                    cIcon.setImageResource(R.drawable.c_green);
                    b01.setImageResource(R.drawable.b);
                    FirSel = true;
                } else {
                    cText.setTextColor(Color.parseColor("#757575"));
                    cIcon.setImageResource(R.drawable.c);
                    b01.setImageResource(R.drawable.b_grays);
                    FirSel = false;
                }
                break;
            // The label path for c flips FirSel and recolors the label and icon.
            case R.id.c_text:
                if (FirSel == false) {
                    cText.setTextColor(Color.parseColor("#48CFAE"));
                    cIcon.setImageResource(R.drawable.c_green);
                    FirSel = true;
                } else {
                    cText.setTextColor(Color.parseColor("#757575"));
                    cIcon.setImageResource(R.drawable.c);
                    FirSel = false;
                }
                break;
            // d choice, tracked by FifSel and reported at index 4. This icon path swaps dm_green
            // and d along with the label color.
            case R.id.d_icon:
                /*d*/
                if (FifSel == false) {
                    dText.setTextColor(Color.parseColor("#48CFAE"));
                    dIcon.setImageResource(R.drawable.dm_green);
                    FifSel = true;
                } else {
                    dText.setTextColor(Color.parseColor("#757575"));
                    dIcon.setImageResource(R.drawable.d);
                    FifSel = false;
                }
                break;
            // The label path for d also switches indicator b02 together with the flag.
            case R.id.d_text:
                if (FifSel == false) {
                    dText.setTextColor(Color.parseColor("#48CFAE"));
                    dIcon.setImageResource(R.drawable.dm_green);
                    b02.setImageResource(R.drawable.b);
                    FifSel = true;
                } else {
                    dText.setTextColor(Color.parseColor("#757575"));
                    dIcon.setImageResource(R.drawable.d);
                    b02.setImageResource(R.drawable.b_grays);
                    FifSel = false;
                }
                break;
            // g choice, tracked by ThiSel and reported at index 2. Icon and label paths behave
            // identically.
            case R.id.g_icon:
                /*g*/
                if (ThiSel == false) {
                    gText.setTextColor(Color.parseColor("#48CFAE"));
                    gIcon.setImageResource(R.drawable.g_green);
                    ThiSel = true;
                } else {
                    gText.setTextColor(Color.parseColor("#757575"));
                    gIcon.setImageResource(R.drawable.g);
                    ThiSel = false;
                }
                break;
            case R.id.g_text:
                if (ThiSel == false) {
                    gText.setTextColor(Color.parseColor("#48CFAE"));
                    gIcon.setImageResource(R.drawable.g_green);
                    ThiSel = true;
                } else {
                    gText.setTextColor(Color.parseColor("#757575"));
                    gIcon.setImageResource(R.drawable.g);
                    ThiSel = false;
                }
                break;
            // a choice, tracked by SevSel and reported at index 6. Icon and label paths behave
            // identically and touch no indicator.
            case R.id.a_icon:
                /*a*/
                if (SevSel == false) {
                    aText.setTextColor(Color.parseColor("#48CFAE"));
                    aIcon.setImageResource(R.drawable.a_green);
                    SevSel = true;
                } else {
                    aText.setTextColor(Color.parseColor("#757575"));
                    aIcon.setImageResource(R.drawable.a);
                    SevSel = false;
                }
                break;
            case R.id.a_text:
                if (SevSel == false) {
                    aText.setTextColor(Color.parseColor("#48CFAE"));
                    aIcon.setImageResource(R.drawable.a_green);
                    SevSel = true;
                } else {
                    aText.setTextColor(Color.parseColor("#757575"));
                    aIcon.setImageResource(R.drawable.a);
                    SevSel = false;
                }
                break;
            // Ab choice, tracked by EigSel and reported at index 7. Both its icon and label paths
            // also switch indicator b03.
            case R.id.Ab_icon:
                if (EigSel == false) {
                    abbText.setTextColor(Color.parseColor("#48CFAE"));
                    AbIcon.setImageResource(R.drawable.b_green);
                    b03.setImageResource(R.drawable.b);
                    EigSel = true;
                } else {
                    abbText.setTextColor(Color.parseColor("#757575"));
                    AbIcon.setImageResource(R.drawable.bb);
                    b03.setImageResource(R.drawable.b_grays);
                    EigSel = false;
                }
                break;
            case R.id.abb_text:
                if (EigSel == false) {
                    abbText.setTextColor(Color.parseColor("#48CFAE"));
                    AbIcon.setImageResource(R.drawable.b_green);
                    b03.setImageResource(R.drawable.b);
                    EigSel = true;
                } else {
                    abbText.setTextColor(Color.parseColor("#757575"));
                    AbIcon.setImageResource(R.drawable.bb);
                    b03.setImageResource(R.drawable.b_grays);
                    EigSel = false;
                }
                break;
            // Eb choice, tracked by SixSel and reported at index 5. This icon path swaps ab_green
            // and ba along with the label color.
            case R.id.Eb_icon:
                if (SixSel == false) {
                    bbeText.setTextColor(Color.parseColor("#48CFAE"));
                    ebIcon.setImageResource(R.drawable.ab_green);
                    SixSel = true;
                } else {
                    bbeText.setTextColor(Color.parseColor("#757575"));
                    ebIcon.setImageResource(R.drawable.ba);
                    SixSel = false;
                }
                break;
            // The label path for Eb also switches indicator b02.
            case R.id.bbe_text:
                if (SixSel == false) {
                    bbeText.setTextColor(Color.parseColor("#48CFAE"));
                    ebIcon.setImageResource(R.drawable.ab_green);
                    b02.setImageResource(R.drawable.b);
                    SixSel = true;
                } else {
                    bbeText.setTextColor(Color.parseColor("#757575"));
                    ebIcon.setImageResource(R.drawable.ba);
                    b02.setImageResource(R.drawable.b_grays);
                    SixSel = false;
                }
                break;
            // Gb choice, tracked by TelSel and reported last, at index 11. Both its icon and label
            // paths also switch indicator b05.
            case R.id.Gb_icon:
                if (TelSel == false) {
                    gbText.setTextColor(Color.parseColor("#48CFAE"));
                    GbIcon.setImageResource(R.drawable.gm_green);
                    b05.setImageResource(R.drawable.b);
                    TelSel = true;
                } else {
                    gbText.setTextColor(Color.parseColor("#757575"));
                    GbIcon.setImageResource(R.drawable.bd);
                    b05.setImageResource(R.drawable.b_grays);
                    TelSel = false;
                }
                break;
            case R.id.Gb_text:
                if (TelSel == false) {
                    gbText.setTextColor(Color.parseColor("#48CFAE"));
                    GbIcon.setImageResource(R.drawable.gm_green);
                    b05.setImageResource(R.drawable.b);
                    TelSel = true;
                } else {
                    gbText.setTextColor(Color.parseColor("#757575"));
                    GbIcon.setImageResource(R.drawable.bd);
                    b05.setImageResource(R.drawable.b_grays);
                    TelSel = false;
                }
                break;
            // Bb choice, tracked by FourSel and reported at index 3. This icon path also switches
            // indicator b02.
            case R.id.Bb_icon:
                if (FourSel == false) {
                    bbText.setTextColor(Color.parseColor("#48CFAE"));
                    BbIcon.setImageResource(R.drawable.b_green);
                    b02.setImageResource(R.drawable.b);
                    FourSel = true;
                } else {
                    bbText.setTextColor(Color.parseColor("#757575"));
                    BbIcon.setImageResource(R.drawable.bb);
                    b02.setImageResource(R.drawable.b_grays);
                    FourSel = false;
                }
                break;
            // The label path for Bb flips FourSel and switches indicator b01.
            case R.id.bb_text:
                if (FourSel == false) {
                    bbText.setTextColor(Color.parseColor("#48CFAE"));
                    BbIcon.setImageResource(R.drawable.b_green);
                    b01.setImageResource(R.drawable.b);
                    FourSel = true;
                } else {
                    bbText.setTextColor(Color.parseColor("#757575"));
                    BbIcon.setImageResource(R.drawable.bb);
                    b01.setImageResource(R.drawable.b_grays);
                    FourSel = false;
                }
                break;
            // Db choice, tracked by TenSel and reported at index 9. Both its icon and label paths
            // also switch indicator b04.
            case R.id.Db_icon:
                if (TenSel == false) {
                    bdText.setTextColor(Color.parseColor("#48CFAE"));
                    DbIcon.setImageResource(R.drawable.d_green);
                    b04.setImageResource(R.drawable.b);
                    TenSel = true;
                } else {
                    bdText.setTextColor(Color.parseColor("#757575"));
                    DbIcon.setImageResource(R.drawable.bd);
                    b04.setImageResource(R.drawable.b_grays);
                    TenSel = false;
                }
                break;
            case R.id.bd_text:
                if (TenSel == false) {
                    bdText.setTextColor(Color.parseColor("#48CFAE"));
                    DbIcon.setImageResource(R.drawable.d_green);
                    b04.setImageResource(R.drawable.b);
                    TenSel = true;
                } else {
                    bdText.setTextColor(Color.parseColor("#757575"));
                    DbIcon.setImageResource(R.drawable.bd);
                    b04.setImageResource(R.drawable.b_grays);
                    TenSel = false;
                }
                break;
            // Any id outside the cases above changes nothing.
            default:
                break;
        }
    }
}
