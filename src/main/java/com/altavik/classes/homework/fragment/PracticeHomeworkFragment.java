/*
 * Builds a practice homework from the user's choices and posts it to the server. Music comes from
 * SelectMusicActivity, the per-piece count from SettingEditActivity, and classes or students from
 * SelectStudentActivity. Start and end dates come from a date-picker popup. Each result callback
 * writes shared fields (musicSelect, selectedClass, selectedStudent, startDate, endDate) and
 * updates a label. onFinishClick reads those fields through checkNull and addHomeWork. The chosen
 * music is drawn as a removable list inside musicSelectBox by a ListBuilder controller. onInit
 * creates that controller, and it must run before any callback calls refresh.
 */
package com.altavik.classes.homework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.entity.CThirdSet;
import com.entity.CheckClassAndStudent;
import com.widget.TimeSelectPopuWin;
import com.youth.xframe.widget.XToast;
import com.altavik.R;
import com.altavik.classes.homework.activity.OnActivityResultCallback;
import com.altavik.classes.homework.activity.SelectStudentActivity;
import com.altavik.classes.homework.activity.SettingEditActivity;
import com.altavik.mine.homework.SelectMusicActivity;
import com.altavik.net.HttpUtil;
import com.altavik.utils.ListBuilder;
import com.altavik.utils.Response;
import com.altavik.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PracticeHomeworkFragment extends ModuleBaseFragment {

  /**
   * Only the count editor uses this code. The music and student pickers both pass 100.
   */
  private static final int REQUEST_CODE = 100001;
  private TimeSelectPopuWin popuWin;
  private View contentView;
  private DatePicker datePicker;
  private LayoutInflater inflater;
  private ListBuilder.LbController controller;
  /**
   * This starts at construction time, so a finish click less than a second after the fragment is
   * created is ignored.
   */
  private long lastClickTime = System.currentTimeMillis();
  private static final long MIN_CLICK_DELAY_TIME = 1000;
  /**
   * Both lists stay null until the student picker returns. Either one being non-empty satisfies
   * checkNull.
   */
  ArrayList<CheckClassAndStudent> selectedClass, selectedStudent;

  @BindView(R.id.musicSelect)
  protected FrameLayout musicSelectBox;
  @BindView(R.id.tvSelectedQm)
  protected TextView tvSelectedQm;//已选择几首曲目
  @BindView(R.id.tvCount)
  protected TextView tvCount;//每首需预习次数

  @Override
  protected int getLayout() {
    return R.layout.homework_fragment_addhomeworkpractice;
  }

  @Override
  protected void onLayoutFinish() {
    onInit();
  }

  /**
   * The Size callback reads musicSelect on every refresh. Replacing the list object in a callback
   * and then calling refresh therefore shows the new list.
   */
  private void onInit() {
    this.inflater = LayoutInflater.from(getContext());
    this.controller = new ListBuilder().simple()
      .drawOn(musicSelectBox)
      .onLayout(R.layout.homework_listview_item_homeworkselectedqm)
      .onSize(new ListBuilder.Size() {
        @Override
        public int value() {
          return musicSelect.size();
        }
      })
      .bindView(new ListBuilder.ViewBind() {
        @Override
        public void bind(HashMap<String, Object> data) {
          // bindView stores each row's child views in the row's map under "text" and "remove".
          // bindData then reads them back together with the row's "index".
          View root = (View) data.get("root");
          data.put("text", root.findViewById(R.id.tvName));
          data.put("remove", root.findViewById(R.id.btnRemove));
        }
      })
      .bindData(new ListBuilder.ViewBind() {
        @Override
        public void bind(HashMap<String, Object> data) {
          int index = (int) data.get("index");
          TextView textView = (TextView) data.get("text");
          View removeView = (View) data.get("remove");
          final CThirdSet item = musicSelect.get(index);
          textView.setText(item.getName());
          // The remove listener captures the item rather than the index. remove(item) drops the
          // first equal entry, and the label and list are then rebuilt from the new size.
          removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              musicSelect.remove(item);
              if (musicSelect.size() == 0) {
                tvSelectedQm.setText("选择曲目");
              } else {
                tvSelectedQm.setText(musicSelect.size() + "首曲目");
              }
              controller.refresh();
            }
          });
        }
      }).build();
  }

  /**
   * All five clickable rows share this dispatcher, which switches on the view id.
   */
  @OnClick({R.id.start_date_ll, R.id.end_data_ll, R.id.rySelectQm, R.id.rySettingCount, R.id.select_student})
  protected void onViewClick(View view) {
    Bundle bundle;
    switch (view.getId()) {
      case R.id.rySettingCount:
        bundle = new Bundle();
        bundle.putSerializable("result_edit_type", SettingEditActivity.RequestEditType.PracticeCount);
        // A non-numeric count leaves "value" out of the bundle, so the editor receives no starting
        // value.
        try {
          bundle.putInt("value", Integer.parseInt(tvCount.getText().toString()));
        } catch (NumberFormatException ignore) {
        }
        startActivityFromResult(SettingEditActivity.class, bundle, REQUEST_CODE, new OnActivityResultCallback() {
          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only result code 101 is accepted. A value of 0 or less, including a missing extra,
            // leaves tvCount unchanged.
            if (requestCode != REQUEST_CODE || resultCode != 101) {
              return;
            }
            int value = data.getIntExtra("value", 0);
            if (value > 0) {
              tvCount.setText(value + "");
            }
          }
        });
        break;
      case R.id.rySelectQm:
        bundle = new Bundle();
        // The current selection goes out as "data" so the picker can start from it. A non-null
        // "result" replaces musicSelect entirely, and an empty result resets the label.
        bundle.putInt("mode", 1);
        bundle.putSerializable("data", musicSelect);
        startActivityFromResult(SelectMusicActivity.class, bundle, 100, new OnActivityResultCallback() {
          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (data == null || !data.hasExtra("result")) {
              return;
            }
            ArrayList<CThirdSet> result = (ArrayList<CThirdSet>) data.getSerializableExtra("result");
            if (result != null) {
              musicSelect = result;
              controller.refresh();
              if (result.size() == 0) {
                tvSelectedQm.setText("选择曲目");
              } else {
                tvSelectedQm.setText(result.size() + "首曲目");
              }
            }
          }
        });
        break;

      case R.id.select_student:
        startActivityFromResult(SelectStudentActivity.class, null, 100, new OnActivityResultCallback() {
          @Override
          public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Students take priority over classes in the label. For example, three students give
            // the first nickname followed by the count 3. When both lists are empty the label
            // falls back to its default text.
            if (requestCode == 100 && resultCode == 1002 && data != null) {
              selectedClass = (ArrayList) data.getSerializableExtra(CheckClassAndStudent.GroupName.CLASS.getName());
              selectedStudent = (ArrayList) data.getSerializableExtra(CheckClassAndStudent.GroupName.STUDENT.getName());
              String text;
              if (selectedStudent != null && selectedStudent.size() > 0)
                text = selectedStudent.get(0).getNickname() + "等" + selectedStudent.size() + "名";
              else if (selectedClass != null && selectedClass.size() > 0)
                text = selectedClass.get(0).getClass_name() + "等" + selectedClass.size() + "个班";
              else
                text = "选择学生";
              studentValue.setText(text);
            }
          }
        });
        break;
      case R.id.start_date_ll:
        closeKeyboard();
        // A fresh layout, picker and popup are created on each open and overwrite the shared
        // fields. The confirm button therefore always reads the latest popup's picker.
        contentView = this.inflater.inflate(R.layout.select_date, null);
        datePicker = contentView.findViewById(R.id.datePicker1);
        Calendar cal1 = Calendar.getInstance();
        int year1 = cal1.get(Calendar.YEAR);
        int month1 = cal1.get(Calendar.MONTH);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);
        // Setting the same year, month and day leaves the calendar at the current moment. The
        // minimum date is therefore one second before now, which keeps today selectable.
        cal1.set(year1, month1, day1);
        datePicker.setMinDate(cal1.getTimeInMillis() - 1000);
        datePicker.init(year1, month1, day1, new DatePicker.OnDateChangedListener() {
          @Override
          public void onDateChanged(DatePicker view, int year, int month, int day) {
          }
        });
        contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PracticeHomeworkFragment.this.popuWin.dismiss();
          }
        });
        contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // DatePicker months are zero-based, so month index 0 is written as 1. Month and day
            // are not zero-padded, so single-digit values take one character.
            startDate = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
            startDateParams = datePicker.getDrawingTime();
            startValueTV.setText(startDate);
            PracticeHomeworkFragment.this.popuWin.dismiss();
          }
        });
        popuWin = new TimeSelectPopuWin(getActivity(), contentView);
        popuWin.showSelectTimePopupWindow(contentView);
        break;
      case R.id.end_data_ll:
        closeKeyboard();
        contentView = this.inflater.inflate(R.layout.select_date, null);
        datePicker = contentView.findViewById(R.id.datePicker1);
        // This branch repeats the start-date setup but writes endDate and endValueTV. No
        // comparison with startDate is made here.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(year, month, day);
        datePicker.setMinDate(cal.getTimeInMillis() - 1000);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
          @Override
          public void onDateChanged(DatePicker view, int year, int month, int day) {
          }
        });
        contentView.findViewById(R.id.cancel_txt_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            PracticeHomeworkFragment.this.popuWin.dismiss();
          }
        });
        contentView.findViewById(R.id.sure_txt_btn).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            endDate = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
            endDateParams = datePicker.getDrawingTime();
            endValueTV.setText(endDate);
            PracticeHomeworkFragment.this.popuWin.dismiss();
          }
        });
        popuWin = new TimeSelectPopuWin(getActivity(), contentView);
        popuWin.showSelectTimePopupWindow(contentView);
        break;
    }

  }

  /**
   * Both dates are null until confirmed in a popup. checkNull rejects the submit while either one
   * is empty.
   */
  String endDate, startDate;
  long endDateParams, startDateParams;
  private ArrayList<CThirdSet> musicSelect = new ArrayList();

  @Override
  public void onFinishClick() {
    if (checkNull()) {
      long thisclick = Calendar.getInstance().getTimeInMillis();
      if (thisclick - lastClickTime > MIN_CLICK_DELAY_TIME) {
        lastClickTime = thisclick;
        addHomeWork();
      }
    }
  }

  @BindView(R.id.student_value)
  TextView studentValue;
  @BindView(R.id.start_value)
  TextView startValueTV;
  @BindView(R.id.end_value)
  TextView endValueTV;

  /**
   * The checks run in order (recipients, count, start date, end date), and the first failure shows
   * its toast and returns false. An empty music selection is checked later, in addHomeWork.
   */
  private boolean checkNull() {
    if ((selectedClass == null || selectedClass.size() == 0) &&
      (selectedStudent == null || selectedStudent.size() == 0)) {
      XToast.info("请选择学员！");
      return false;
    } else if (TextUtils.isEmpty(tvCount.getText()) || parseCount() <= 0) {
      XToast.info("每首预习次数有误！");
      return false;
    } else if (StringUtils.isEmpty(startDate)) {
      XToast.info("请选择开始日期");
      return false;
    } else if (StringUtils.isEmpty(endDate)) {
      XToast.info("请选择结束日期");
      return false;
    } else {
      return true;
    }
  }

  private int parseCount() {
    try {
      return Integer.parseInt(tvCount.getText().toString());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  private void addHomeWork() {

    // The music check lives here rather than in checkNull. A click with no music still passes the
    // throttle and updates lastClickTime.
    if (musicSelect.size() == 0) {
      XToast.info("请选择曲目");
      return;
    }

    // The lid values are joined with commas and no leading separator. For example, lids 4 and 9
    // give "4,9", which is split back into an array for the request.
    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < musicSelect.size(); i++) {
      CThirdSet item = musicSelect.get(i);
      if (i != 0) {
        sb.append(",");
      }
      sb.append(item.getLid());
    }

    // Each id is prefixed with a comma, and replace(0, 1, "") then strips the first one. For
    // example, ",3,7" becomes "3,7". On an empty buffer the replace removes nothing, and
    // TextUtils.split of an empty string yields an empty array.
    StringBuffer mClassListId = new StringBuffer();
    if (selectedClass != null && selectedClass.size() > 0) {
      for (CheckClassAndStudent sClass : selectedClass) {
        mClassListId.append(",");
        mClassListId.append(sClass.getClass_id());
      }
    }
    mClassListId.replace(0, 1, "");
    StringBuffer mStudentListId = new StringBuffer();
    if (selectedStudent != null && selectedStudent.size() > 0) {
      for (CheckClassAndStudent student : selectedStudent) {
        mStudentListId.append(",");
        mStudentListId.append(student.getId());
      }
    }
    mStudentListId.replace(0, 1, "");
    // Sent as the preview homework (classify 1), as GiveHomeworkPage1 sends it.
    HttpUtil.getInstance().newInstence().homework_add("Homework", "homework_add", "3", 1, TextUtils.split(sb.toString(), ","),
        "0", "0", tvCount.getText().toString(), "0", "", startDate, endDate,
        TextUtils.split(mStudentListId.toString(), ","), TextUtils.split(mClassListId.toString(), ","), "", null)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe(new Observer<Response<Object>>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        // Callbacks run on the main thread because of observeOn. Any response, whatever its
        // contents, sets result 102 with extra "update" 0 and closes the host activity.
        @Override
        public void onNext(Response<Object> response) {
          getActivity().setResult(102, new Intent().putExtra("update", 0));
          getActivity().finish();
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
      });
  }
}
