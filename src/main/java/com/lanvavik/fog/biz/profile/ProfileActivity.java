/*
 * Shows and edits the current user's profile. On start it asks the presenter to load the user, and
 * showUserInfo fills the text views, the sex radio group and the location field. Each clickable
 * row opens a picker or text dialog, and its callback writes the result straight back into the
 * matching view. Some views also carry a value in their tag: birth and disease-course times as
 * millis, and the cropped avatar path. The confirm button reads all of this back out of the views,
 * validates it, builds a new UserEntity on top of the cached user and passes it with the avatar
 * path to the presenter, which calls updateSuccess once saving succeeds.
 */
package com.lanvavik.fog.biz.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.model.event.RxEvent;
import com.lanvavik.fog.utils.GlideImageLoader;
import com.lanvavik.fog.utils.RxBus;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.utils.TimeHelper;
import com.lanvavik.fog.utils.Tools;
import com.lanvavik.fog.widget.dialog.AgePickerDialog;
import com.lanvavik.fog.widget.dialog.EditTextDialog;
import com.lanvavik.fog.widget.dialog.LocationDialog;
import com.lanvavik.fog.widget.dialog.YearMonthPickerDialog;
import com.imnjh.imagepicker.SImagePicker;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

/** 个人资料页面. */
public class ProfileActivity extends
    BaseMVPActivity<ProfileContract.IPresenter> implements
    ProfileContract.IView {
  /**
   * Request code passed to the image picker and matched again in onActivityResult to recognise the
   * avatar result.
   */
  private static final int REQUEST_CODE_AVATAR = 101;

  @BindView(R.id.iv_avatar)
  ImageView ivAvatar;
  @BindView(R.id.layout_avatar)
  RelativeLayout layoutAvatar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_location)
  TextView tvLocation;
  @BindView(R.id.tv_age)
  TextView tvAge;
  @BindView(R.id.rg_sex)
  RadioGroup rgSex;
  @BindView(R.id.tv_height)
  TextView tvHeight;
  @BindView(R.id.tv_weight)
  TextView tvWeight;
  @BindView(R.id.tv_disease_course)
  TextView tvDiseaseCourse;

  /**
   * Selected place stored as "province-city", set by the location dialog or by showUserInfo; it
   * keeps both parts even when only the city is displayed, because the confirm step splits it on
   * '-'.
   */
  String location;

  @Override protected int setContentResId() {
    return R.layout.activity_profile;
  }

  @Override protected void initPresenter() {
    mPresenter = new ProfilePresenter(this);
  }

  /**
   * Loading the user here fills the views and their tags, which the confirm step later reads back.
   */
  @Override protected void initView(Bundle savedInstanceState) {
    mTitleBar.setTitle(R.string.profile);
    setTitleBack();
    mPresenter.queryUserInfo();
  }

  @OnClick({R.id.layout_name, R.id.layout_age, R.id.layout_location,
      R.id.layout_avatar, R.id.btn_ok, R.id.layout_height, R.id.layout_weight,
      R.id.layout_disease_course})
  void onClick(View view) {
    // All eight bound rows share this handler and are told apart by view id.
    if (view.getId() == R.id.layout_avatar) {
      // The picker opens only after camera permission is granted, because it offers a camera
      // entry.
      requestPermission(Manifest.permission.CAMERA, getString(
          R.string.camera), () -> {
        // Crop output goes to a new file in the app's external pictures folder, named by the
        // current time in milliseconds so each pick gets its own file.
        File file = new File(mContext.getExternalFilesDir(
            Environment.DIRECTORY_PICTURES), System.currentTimeMillis()
            + "_image.jpeg");
        SImagePicker.from(ProfileActivity.this)
            .maxCount(9)
            .rowCount(3)
            .cropFilePath(file.getPath())
            .pickMode(SImagePicker.MODE_SINGLE)
            .pickText(R.string.confirm)
            .showCamera(true)
            .forResult(REQUEST_CODE_AVATAR);
      });
    } else if (view.getId() == R.id.layout_location) {
      LocationDialog locationDialog = new LocationDialog();
      locationDialog.setAddressListener((province, city) -> {
        tvLocation.setText(String.format("%s-%s", province, city));
        // A province and city with the same name, e.g. "A-A", are shown once as "A".
        if (province.equals(city)) {
          tvLocation.setText(city);
        }

        location = province + "-" + city;
      });
      locationDialog.show(this.getSupportFragmentManager(), "location");
    } else if (view.getId() == R.id.layout_age) {
      AgePickerDialog agePickerDialog = new AgePickerDialog();
      agePickerDialog.setLeftButtonText(getString(R.string.cancel));
      agePickerDialog.setDatePickListener((year, month, day, birthday) -> {
        // Age is only the difference in calendar years, e.g. a birth year 30 years back shows 30
        // whatever the month; the birth time in millis goes into the tag and is the value that
        // gets saved.
        int years = Tools.getCurrentYear() - year;
        tvAge.setText(String.valueOf(years));
        long birthedAt = TimeHelper.yyyyMMddToMillis(birthday);
        tvAge.setTag(birthedAt);
      });
      agePickerDialog.show(this.getSupportFragmentManager(), "age");
    }else if (view.getId() == R.id.layout_name) {
      // The dialog opens with the current name as its text; the result replaces the label
      // unchecked, because validation happens on confirm.
      String name = tvName.getText().toString();
      EditTextDialog editTextDialog = EditTextDialog.getInstance(
          getString(R.string.input_name_length_tips), name, false);
      editTextDialog.setInputCallback(new EditTextDialog.InputCallback() {
        @Override public void onText(String data) {
          tvName.setText(data);
        }
      });
      editTextDialog.show(this.getSupportFragmentManager(), "name");
    } else if (view.getId() == R.id.layout_height) {
      // Height and weight stay as text until confirm, where non-empty values are parsed as floats.
      String height = tvHeight.getText().toString();
      EditTextDialog editTextDialog = EditTextDialog.getInstance(
          getString(R.string.hint_input_height), height, true);
      editTextDialog.setInputCallback(new EditTextDialog.InputCallback() {
        @Override public void onText(String data) {
          tvHeight.setText(data);
        }
      });
      editTextDialog.show(this.getSupportFragmentManager(), "height");
    } else if (view.getId() == R.id.layout_weight) {
      String weight = tvWeight.getText().toString();
      EditTextDialog editTextDialog = EditTextDialog.getInstance(
          getString(R.string.hint_input_weight), weight, true);
      editTextDialog.setInputCallback(new EditTextDialog.InputCallback() {
        @Override public void onText(String data) {
          tvWeight.setText(data);
        }
      });
      editTextDialog.show(this.getSupportFragmentManager(), "weight");
    } else if (view.getId() == R.id.layout_disease_course) {
      YearMonthPickerDialog monthPickerDialog = new YearMonthPickerDialog();
      monthPickerDialog.setLeftButtonText(getString(R.string.cancel));
      monthPickerDialog.setDatePickListener((year, month, date) -> {

        // Course counts the picked year itself, e.g. a year three before the current one gives 4;
        // the tag holds the picked year-month as millis, which is what gets saved.
        int years = Tools.getCurrentYear() - year + 1;
        tvDiseaseCourse.setText(String.valueOf(years));
        long diseasedAt = TimeHelper.yyyyMMToMillis(date);
        tvDiseaseCourse.setTag(diseasedAt);
      });
      monthPickerDialog.show(this.getSupportFragmentManager(), "course");
    } else if (view.getId() == R.id.btn_ok) {
      // Checks run in the order name, name length, sex, age, location; the first failure shows a
      // toast and returns without saving.
      String name = tvName.getText().toString().trim();
      String age = tvAge.getText().toString().trim();
      int selectedId = rgSex.getCheckedRadioButtonId();
      // 0 means no sex selected, 1 male and 2 female, the same codes showUserInfo reads.
      int sex = 0;
      if (selectedId == R.id.rb_male) {
        sex = 1;
      } else if (selectedId == R.id.rb_female) {
        sex = 2;
      }
      String height = tvHeight.getText().toString().trim();
      String weight = tvWeight.getText().toString().trim();
      String course = tvDiseaseCourse.getText().toString().trim();

      if (StringUtil.isEmpty(name)) {
        Toast.makeText(this, R.string.input_name_tips,
            Toast.LENGTH_SHORT).show();
        return;
      }
      // Length is measured in GBK bytes, where a Chinese character takes two bytes and ASCII one,
      // so the 18-byte limit allows 9 Chinese or 18 Latin characters.
      byte[] src = name.getBytes(Charset.forName("GBK"));
      if (src.length > 18) {
        Toast.makeText(this, R.string.input_name_length_tips,
            Toast.LENGTH_SHORT).show();
        return;
      }
      if (sex == 0) {
        Toast.makeText(this, R.string.select_sex_tips, Toast.LENGTH_SHORT)
            .show();
        return;
      }
      if (StringUtil.isEmpty(age)) {
        Toast.makeText(this, R.string.select_age_tips, Toast.LENGTH_SHORT)
            .show();
        return;
      }
      if (StringUtil.isEmpty(location)) {
        Toast.makeText(this, R.string.select_location_tips,
            Toast.LENGTH_SHORT).show();
        return;
      }
      // Location is stored as province and city joined by '-', so the split yields them in that
      // order.
      String[] provinceCity = location.split("-");
      // Cropped avatar path set in onActivityResult, or null when no new image was picked on this
      // screen.
      String path = (String) layoutAvatar.getTag();

      // Id, mobile, cc and the current head URL are copied from the cached user; the rest comes
      // from the form.
      UserEntity user = App.getUser(mContext);
      UserEntity newUser = new UserEntity();
      newUser.id = user.id;
      newUser.mobile = user.mobile;
      newUser.cc = user.cc;
      newUser.name = name;
      newUser.sex = sex;
      newUser.age = Integer.valueOf(age);
      newUser.province = provinceCity[0];
      newUser.city = provinceCity[1];
      newUser.headUrl = user.headUrl;
      newUser.birthedAt = (long) tvAge.getTag();
      // An empty height or weight is sent as 0, which showUserInfo treats as unset and leaves
      // blank.
      newUser.height = StringUtil.isNotEmpty(height) ? Float.valueOf(
          height) : 0.0f;
      newUser.weight = StringUtil.isNotEmpty(weight) ? Float.valueOf(
          weight) : 0.0f;
      // diseasedAt is taken only when a course is shown; the presenter leaves it out of the
      // request when it is 0.
      if (StringUtil.isNotEmpty(course)) {
        newUser.diseasedAt = (long) tvDiseaseCourse.getTag();
      }

      mPresenter.updateInfo(newUser, path);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode,
      Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled pick leaves the avatar and its tag unchanged.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (requestCode == REQUEST_CODE_AVATAR) {
      // Single-pick mode, so only the first returned path is used; it is shown as a circle and
      // kept in the layout's tag for the confirm step to upload.
      ArrayList<String> imagePaths = data.getStringArrayListExtra(
          "EXTRA_RESULT_SELECTION");
      GlideImageLoader.getInstance()
          .loadCircle(mContext, imagePaths.get(0), 0, ivAvatar);
      layoutAvatar.setTag(imagePaths.get(0));
    }
  }

  @Override public void updateSuccess() {
    Toast.makeText(mContext, R.string.profile_update_suc,
        Toast.LENGTH_SHORT).show();
    // Posts a UserUpdate event on the RxBus for any subscribers, then closes the screen.
    RxBus.get().post(new RxEvent.UserUpdate());
    finish();
  }

  @Override public void showUserInfo(UserEntity user) {
    GlideImageLoader.getInstance()
        .loadCircle(mContext, user.headUrl, user.sex, ivAvatar);
    tvName.setText(user.name);
    tvAge.setText(String.valueOf(user.age));
    tvAge.setTag(user.birthedAt);
    tvDiseaseCourse.setTag(user.diseasedAt);
    // A diseasedAt of 0 means unset, so the course text keeps its layout value.
    if(user.diseasedAt!=0)
    {
      // Course years round the month difference up: up to 12 months gives 1, 24 gives 2, and 25
      // gives y=2, m=1, so 3.
      int month = TimeHelper.getTimeDiffMonth(
          TimeHelper.millisToYYYYMMdd(user.diseasedAt), TimeHelper.getToday());
      int courseYears;
      if (month <= 12) {
        courseYears = 1;
      } else {
        int y = month / 12;
        int m = month % 12;
        courseYears = m > 0 ? y + 1 : y;
      }
      tvDiseaseCourse.setText(String.valueOf(courseYears));
    }

    if (StringUtil.isNotEmpty(user.city) && StringUtil.isNotEmpty(
        user.province)) {
      tvLocation.setText(String.format("%s-%s", user.province, user.city));
      if (user.province.equals(user.city)) {
        tvLocation.setText(String.format("%s", user.city));
      }

      location = user.province + "-" + user.city;
    }

    if (user.sex == 1) {
      rgSex.check(R.id.rb_male);
    } else if (user.sex == 2) {
      rgSex.check(R.id.rb_female);
    }
    // Zero height or weight is treated as unset and not shown.
    if(user.height!=0.0)
    {
      tvHeight.setText(String.valueOf(user.height));
    }
    if(user.weight!=0.0)
    {
      tvWeight.setText(String.valueOf(user.weight));
    }
  }
}
