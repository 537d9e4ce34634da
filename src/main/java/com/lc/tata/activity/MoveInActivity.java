/*
 * Collects a driver's application (name, ID number, phone, service types, city, vehicle details
 * and eleven photos) and uploads it through the shared driversRzPost request. Tapping a photo slot
 * stores a TYPE_* code in photoType and opens HeadPortraitDialog; photoResult later reads that
 * code to decide which preview and path_* field receive the image, so photoType must be set before
 * the dialog opens. PopupUtil popups fill the city ids, sTypeId and carId. moveIn checks the form
 * in a fixed order, then copies everything into driversRzPost and executes it. With type 1 and a
 * PersonInfoBean the screen is display-only.
 */
package com.lc.tata.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.tata.BaseApplication;
import com.lc.tata.BasePictureActivity;
import com.lc.tata.R;
import com.lc.tata.bean.PersonInfoBean;
import com.lc.tata.bean.ServiceType;
import com.lc.tata.conn.DriversRzPost;
import com.lc.tata.utils.MyLog;
import com.lc.tata.utils.PopupUtil;
import com.lc.tata.weight.HeadPortraitDialog;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for every view bound with isClick = true; all other state lives in the fields
 * below and is read by moveIn at submit time.
 */
public class MoveInActivity extends BasePictureActivity implements View.OnClickListener {

    /**
     * Shows the chosen service type names; moveIn treats empty text here as no identity chosen.
     */
    @BoundView(isClick = true, value = R.id.move_tv_identity)
    TextView move_tv_identity;

    @BoundView(isClick = true, value = R.id.move_tv_city)
    TextView move_tv_city;

    @BoundView(R.id.move_et_phone)
    EditText move_et_phone;

    @BoundView(R.id.move_et_name)
    EditText move_et_name;

    @BoundView(R.id.move_et_card)
    EditText move_et_card;

    /**
     * Photo previews; each one is filled from a server URL in setView or from a local file URI in
     * photoResult.
     */
    @BoundView(value = R.id.move_iv_person)
    SimpleDraweeView move_iv_person;

    @BoundView(value = R.id.move_iv_up_card)
    SimpleDraweeView move_iv_up_card;

    @BoundView(value = R.id.move_iv_down_card)
    SimpleDraweeView move_iv_down_card;

    @BoundView(value = R.id.move_iv_car)
    SimpleDraweeView move_iv_car;

    @BoundView(value = R.id.move_iv_car1)
    SimpleDraweeView move_iv_car1;

    @BoundView(value = R.id.move_iv_car2)
    SimpleDraweeView move_iv_car2;

    @BoundView(R.id.driver_iv_avatar)
    SimpleDraweeView driver_iv_avatar;

    @BoundView(value = R.id.driver_iv_driver)
    SimpleDraweeView driver_iv_driver;

    @BoundView(value = R.id.driver_iv_year)
    SimpleDraweeView driver_iv_year;

    @BoundView(value = R.id.driver_iv_driver_license)
    SimpleDraweeView driver_iv_driver_license;

    @BoundView(value = R.id.driver_iv_safe)
    SimpleDraweeView driver_iv_safe;

    /**
     * Hint labels over the photo slots; each one is hidden once its slot shows an image.
     */
    @BoundView(R.id.driver_tv_avatar)
    TextView driver_tv_avatar;

    @BoundView(R.id.driver_tv_driver)
    TextView driver_tv_driver;

    @BoundView(R.id.driver_tv_year)
    TextView driver_tv_year;

    @BoundView(R.id.driver_tv_driver_license)
    TextView driver_tv_driver_license;

    @BoundView(R.id.driver_tv_safe)
    TextView driver_tv_safe;

    /**
     * Vehicle-type row, made visible by setIdentity only when the freight service type is among
     * the selections.
     */
    @BoundView(R.id.move_ll_car_type)
    LinearLayout move_ll_car_type;

    @BoundView(R.id.move_ll_bottom)
    LinearLayout move_ll_bottom;

    @BoundView(R.id.move_tv_person)
    TextView move_tv_person;

    @BoundView(R.id.move_tv_up_card)
    TextView move_tv_up_card;

    @BoundView(R.id.move_tv_down_card)
    TextView move_tv_down_card;

    @BoundView(R.id.move_et_car_numb)
    EditText move_et_car_numb;

    @BoundView(isClick = true, value = R.id.move_tv_car_type)
    TextView move_tv_car_type;

    @BoundView(R.id.move_tv_car)
    TextView move_tv_car;

    @BoundView(R.id.move_tv_car1)
    TextView move_tv_car1;

    @BoundView(R.id.move_tv_car2)
    TextView move_tv_car2;

    @BoundView(isClick = true, value = R.id.move_btn)
    Button move_btn;

    @BoundView(R.id.move_line_car_numb)
    View move_line_car_numb;

    /**
     * Tappable photo slots; onClick maps each of these ids to one TYPE_* code before opening the
     * picker dialog.
     */
    @BoundView(isClick = true, value = R.id.move_rl_person)
    RelativeLayout move_rl_person;

    @BoundView(isClick = true, value = R.id.move_rl_up_card)
    RelativeLayout move_rl_up_card;

    @BoundView(isClick = true, value = R.id.move_rl_down_card)
    RelativeLayout move_rl_down_card;

    @BoundView(isClick = true, value = R.id.move_rl_car)
    RelativeLayout move_rl_car;

    @BoundView(isClick = true, value = R.id.move_rl_car1)
    RelativeLayout move_rl_car1;

    @BoundView(isClick = true, value = R.id.move_rl_car2)
    RelativeLayout move_rl_car2;

    @BoundView(isClick = true, value = R.id.driver_rl_avatar)
    RelativeLayout driver_rl_avatar;

    @BoundView(isClick = true, value = R.id.driver_rl_driver)
    RelativeLayout driver_rl_driver;

    @BoundView(isClick = true, value = R.id.driver_rl_year)
    RelativeLayout driver_rl_year;

    @BoundView(isClick = true, value = R.id.driver_rl_driver_license)
    RelativeLayout driver_rl_driver_license;

    @BoundView(isClick = true, value = R.id.driver_rl_safe)
    RelativeLayout driver_rl_safe;

    /**
     * Offers camera or album; both choices hand off to the base activity, whose result comes back
     * through photoResult.
     */
    HeadPortraitDialog headPortraitDialog;
    /**
     * Which slot the next picked image belongs to; it is written in onClick and read in
     * photoResult, and stays 0 until a slot is tapped.
     */
    private int photoType = 0;

    /**
     * Local file paths of picked images, set by photoResult and turned into upload files by
     * moveIn; null means that slot has no image yet.
     */
    private String path_person;
    private String path_up_card;
    private String path_down_card;

    private String path_car;
    private String path_car1;
    private String path_car2;

    private String path_avatar;
    private String path_driver;
    private String path_year;
    private String path_driver_license;
    private String path_safe;

    /**
     * These values are only compared against photoType inside this class, so they just need to
     * differ from each other.
     */
    private static final int TYPE_PERSON = 5874;//手持证件照
    private static final int TYPE_UP_CARD = 5875;//身份证正面
    private static final int TYPE_DOWN_CARD = 5876;//身份证背面
    private static final int TYPE_CAR = 5877;//车辆前照
    private static final int TYPE_AVATAR = 5878;//头像
    private static final int TYPE_DRIVER = 5879;//行驶证正面
    private static final int TYPE_YEAR = 5880;//年检信息
    private static final int TYPE_DRIVER_LICENSE = 5881;//驾驶证正面
    private static final int TYPE_SAFE = 5882;//安全生产信息
    private static final int TYPE_CAR1 = 5883;//车辆尾照
    private static final int TYPE_CAR2 = 5884;//车辆车身照


    /**
     * Sent as the request's Id; stays whatever the intent carried.
     */
    private String id = "";
    /**
     * 1 means display-only mode (together with a non-null bean); any other value, including the
     * default 0, allows editing.
     */
    private int type;
    private String phone = "";
    /**
     * The city popup puts its province id into cityId and its city id into areaID, which is sent
     * as regionId.
     */
    private String cityId="";
    private String areaID="";
    PersonInfoBean personInfoBean;

    /**
     * Selected service types; hasSame becomes true when freight is among them, which makes the
     * vehicle type mandatory.
     */
    List<ServiceType> identityList = new ArrayList<>();
    boolean hasSame = false;
    /**
     * Comma-joined ids of the selected service types, e.g. "1,2", with no trailing comma.
     */
    private String sTypeId="";

    List<ServiceType> carList = new ArrayList<>();
    /**
     * Comma-joined ids of the selected vehicle types, built the same way as sTypeId.
     */
    private String carId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_move_in);
        setBack();
        setTitle("司机入驻");
        // The startActivity helper below puts only id and phone, so when it is used the bean is
        // null, type is 0 and the form opens editable.
        id = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        personInfoBean = (PersonInfoBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type",0);
        move_et_phone.setText(phone);
        // The phone comes from the caller and cannot be edited here.
        move_et_phone.setEnabled(false);

        // Crop setup must happen before the dialog can start the camera or album flow.
        setCrop();

        // Runtime permissions are requested only on Android 6.0 and newer; if any one of the three
        // is missing, all three are requested together with request code 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(MoveInActivity.this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(MoveInActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(MoveInActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(MoveInActivity.this,
                        new String[]{android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            }
        }
        headPortraitDialog = new HeadPortraitDialog(this) {
            @Override
            protected void onCamera() {
                showCamera();
            }

            @Override
            protected void onAlbum() {
                showAlbum();
            }
        };

        // Display-only mode needs both conditions; a type of 1 with no bean still shows the
        // editable form and the submit button.
        if(type==1&&personInfoBean!=null){
            move_btn.setVisibility(View.GONE);
            setView();
        }else {
            move_btn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the form from saved driver data and locks the text fields; image slots load from the
     * bean's URLs and their hints are hidden.
     */
    private void setView() {
        // The phone comes from stored preferences here, replacing the value onCreate took from the
        // intent.
        move_et_phone.setText(BaseApplication.myPreferences.getPhone());
        move_et_name.setText(personInfoBean.getRealName());
        move_et_card.setText(personInfoBean.getIdcard());

        move_et_name.setEnabled(false);
        move_et_card.setEnabled(false);

        move_iv_person.setImageURI(personInfoBean.getHoldIdCardImg());
        move_tv_person.setVisibility(View.GONE);
        move_iv_up_card.setImageURI(personInfoBean.getIdCardImg1());
        move_tv_up_card.setVisibility(View.GONE);
        move_iv_down_card.setImageURI(personInfoBean.getIdCardImg2());
        move_tv_down_card.setVisibility(View.GONE);

        move_iv_car.setImageURI(personInfoBean.getVehicleImg());
        move_tv_car.setVisibility(View.GONE);
        move_iv_car1.setImageURI(personInfoBean.getVehicleImg2());
        move_tv_car1.setVisibility(View.GONE);
        move_iv_car2.setImageURI(personInfoBean.getVehicleImg3());
        move_tv_car2.setVisibility(View.GONE);

        driver_iv_avatar.setImageURI(personInfoBean.getHeaderImg());
        driver_tv_avatar.setVisibility(View.GONE);
        driver_iv_driver.setImageURI(personInfoBean.getXslicenseImg1());
        driver_tv_driver.setVisibility(View.GONE);
        // The annual inspection image is optional, so its preview is only set when a URL exists;
        // its hint is hidden either way.
        if(!TextUtils.isEmpty(personInfoBean.getXslicenseImg2())){
            driver_iv_year.setImageURI(personInfoBean.getXslicenseImg2());
        }
        driver_tv_year.setVisibility(View.GONE);
        driver_iv_driver_license.setImageURI(personInfoBean.getJxlicenseImg1());
        driver_tv_driver_license.setVisibility(View.GONE);
        driver_iv_safe.setImageURI(personInfoBean.getJxlicenseImg2());
        driver_tv_safe.setVisibility(View.GONE);

        move_et_car_numb.setText(personInfoBean.getLicenseplate());
        move_et_car_numb.setEnabled(false);
        // Turns the stored comma-separated service ids back into names; ids other than "1", "2"
        // and "3" add nothing.
        String types[] = personInfoBean.getSTypeId().split(",");

        String serviceType = "";
        // Example: "1,3" gives "摩滴出行 ," on the first pass and appends "跑腿代购 " on the last, because
        // only the final index skips the comma.
        for(int i=0;i<types.length;i++){
            switch (types[i]){
                case "1":
                    if(i==types.length-1){
                        serviceType = serviceType+"摩滴出行 ";
                    }else {
                        serviceType = serviceType+"摩滴出行 "+",";
                    }
                    break;
                case "2":
                    if(i==types.length-1){
                        serviceType = serviceType+"货车拉货 ";
                    }else {
                        serviceType = serviceType+"货车拉货 "+",";
                    }
                    break;
                case "3":
                    if(i==types.length-1){
                        serviceType = serviceType+"跑腿代购 ";
                    }else {
                        serviceType = serviceType+"跑腿代购 "+",";
                    }
                    break;
            }
        }

        move_tv_identity.setText(serviceType);

        move_tv_city.setText(personInfoBean.getRegionName());
        move_tv_car_type.setText(personInfoBean.getVehicleTypeName());
    }

    /**
     * Receives the path of the image the user just picked and routes it by photoType; a photoType
     * matching no case leaves every slot unchanged.
     */
    @Override
    public void photoResult(String path) {
        // An empty or null path, for example after a cancelled pick, leaves the current slot
        // untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = Uri.parse("file://" + path);
        switch (photoType) {
            case TYPE_PERSON:
                move_tv_person.setVisibility(View.GONE);
                move_iv_person.setImageURI(uri);
                path_person = path;
                break;
            case TYPE_UP_CARD:
                move_tv_up_card.setVisibility(View.GONE);
                move_iv_up_card.setImageURI(uri);
                path_up_card = path;
                break;
            case TYPE_DOWN_CARD:
                move_tv_down_card.setVisibility(View.GONE);
                move_iv_down_card.setImageURI(uri);
                path_down_card = path;
                break;
            case TYPE_CAR:
                move_tv_car.setVisibility(View.GONE);
                move_iv_car.setImageURI(uri);
                path_car = path;
                break;
            case TYPE_AVATAR:
                driver_tv_avatar.setVisibility(View.GONE);
                driver_iv_avatar.setImageURI(uri);
                path_avatar = path;
                break;
            case TYPE_DRIVER:
                driver_tv_driver.setVisibility(View.GONE);
                driver_iv_driver.setImageURI(uri);
                path_driver = path;
                break;
            case TYPE_YEAR:
                driver_tv_year.setVisibility(View.GONE);
                driver_iv_year.setImageURI(uri);
                path_year = path;
                break;
            case TYPE_DRIVER_LICENSE:
                driver_tv_driver_license.setVisibility(View.GONE);
                driver_iv_driver_license.setImageURI(uri);
                path_driver_license = path;
                break;
            case TYPE_SAFE:
                driver_tv_safe.setVisibility(View.GONE);
                driver_iv_safe.setImageURI(uri);
                path_safe = path;
                break;
            case TYPE_CAR1:
                move_tv_car1.setVisibility(View.GONE);
                move_iv_car1.setImageURI(uri);
                path_car1 = path;
                break;
            case TYPE_CAR2:
                move_tv_car2.setVisibility(View.GONE);
                move_iv_car2.setImageURI(uri);
                path_car2 = path;
                break;
        }
    }

    /**
     * Each photo slot records its TYPE_* code and then opens the picker; the popup and submit
     * cases are handled inline.
     */
    @Override
    public void onClick(View view) {
        // In display-only mode every tap is ignored, including taps on the popups and the photo
        // slots.
        if(type==1){
            return;
        }
        switch (view.getId()) {
            case R.id.move_rl_person:
                photoType = TYPE_PERSON;
                headPortraitDialog.show();
                break;
            case R.id.move_rl_up_card:
                photoType = TYPE_UP_CARD;
                headPortraitDialog.show();
                break;
            case R.id.move_rl_down_card:
                photoType = TYPE_DOWN_CARD;
                headPortraitDialog.show();
                break;
            case R.id.move_rl_car:
                photoType = TYPE_CAR;
                headPortraitDialog.show();
                break;
            case R.id.move_rl_car1:
                photoType = TYPE_CAR1;
                headPortraitDialog.show();
                break;
            case R.id.move_rl_car2:
                photoType = TYPE_CAR2;
                headPortraitDialog.show();
                break;
            case R.id.driver_rl_avatar:
                photoType = TYPE_AVATAR;
                headPortraitDialog.show();
                break;
            case R.id.driver_rl_driver:
                photoType = TYPE_DRIVER;
                headPortraitDialog.show();
                break;
            case R.id.driver_rl_year:
                photoType = TYPE_YEAR;
                headPortraitDialog.show();
                break;
            case R.id.driver_rl_driver_license:
                photoType = TYPE_DRIVER_LICENSE;
                headPortraitDialog.show();
                break;
            case R.id.driver_rl_safe:
                photoType = TYPE_SAFE;
                headPortraitDialog.show();
                break;
            case R.id.move_tv_city:
                // Example: choosing a province with id "10" and a city with id "1001" sets cityId
                // "10", areaID "1001" and shows only the city name.
                PopupUtil cityPopup = new PopupUtil(MoveInActivity.this,move_tv_city);
                cityPopup.setOnChooseCityListener(new PopupUtil.OnChooseCityListener() {
                    @Override
                    public void onChooseCity(String province, String provinceName, String city, String cityName) {
                        cityId = province;
                        areaID = city;
                        move_tv_city.setText(cityName);
                    }
                });
                cityPopup.showProvince();
                break;
            case R.id.move_tv_identity:
                PopupUtil identityPopup = new PopupUtil(MoveInActivity.this,move_tv_identity);
                identityPopup.setOnChooseIdentityListener(new PopupUtil.OnChooseIdentityListener() {
                    @Override
                    public void onChoose(List<ServiceType> list) {
                        setIdentity(list);
                    }
                });
                identityPopup.showChooseIdentity();
                break;
            case R.id.move_tv_car_type:
                // Reuses the identity listener interface; the selection list it returns is handled
                // by setCarType.
                PopupUtil carTypePopup = new PopupUtil(MoveInActivity.this,move_tv_identity);
                carTypePopup.setOnChooseIdentityListener(new PopupUtil.OnChooseIdentityListener() {
                    @Override
                    public void onChoose(List<ServiceType> list) {
                        setCarType(list);
                    }
                });
                carTypePopup.showChooseCarType();
                break;
            case R.id.move_btn:
                moveIn();
                break;
        }
    }

    /**
     * Rebuilds the whole identity selection from the popup list, so earlier choices are dropped
     * rather than merged, and the vehicle-type row is hidden until freight is found again.
     */
    private void setIdentity(List<ServiceType> list){
        move_ll_car_type.setVisibility(View.GONE);
        move_line_car_numb.setVisibility(View.GONE);
        hasSame = false;
        String identity = "";
        identityList.clear();
        sTypeId="";
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelect()){
                identityList.add(list.get(i));
                identity = identity+" "+list.get(i).getName();
                sTypeId = sTypeId+list.get(i).getId()+",";
                // Freight is recognised by id "2" or by its name; either one makes the vehicle
                // type required.
                if(list.get(i).getId().equals("2")||list.get(i).getName().equals("货车拉货")){//货车拉货需选择车辆类型
                    hasSame = true;
                }
            }
        }
        move_tv_identity.setText(identity);
        // Example: ids "1" and "2" selected give "1,2," and then "1,2". With nothing selected,
        // sTypeId stays "" and the label is empty, which moveIn rejects.
        if(sTypeId.endsWith(",")){
            sTypeId = sTypeId.substring(0,sTypeId.length()-1);
            MyLog.e("MoveinAct","sTypeId:"+sTypeId);
        }
        if(hasSame){
            move_ll_car_type.setVisibility(View.VISIBLE);
            move_line_car_numb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the vehicle-type selection like setIdentity does; it does not change hasSame, so
     * whether carId is sent still depends on the identity choice.
     */
    private void setCarType(List<ServiceType> list){
        String car = "";
        carList.clear();
        carId = "";
        for(int i=0;i<list.size();i++){
            if(list.get(i).isSelect()){
                carList.add(list.get(i));
                car = car+" "+list.get(i).getName();
                carId = carId+list.get(i).getId()+","; //车辆的类型Id
            }
        }
        move_tv_car_type.setText(car);
        if(carId.endsWith(",")){
            carId = carId.substring(0,carId.length()-1);
            MyLog.e("MoveinAct","carId:"+carId);
        }
    }

    /**
     * Stops at the first failing check and shows only that one message, then fills driversRzPost
     * and executes it.
     */
    private void moveIn() {
        if (TextUtils.isEmpty(move_et_name.getText().toString().trim())) {
            UtilToast.show("请输入真实姓名");
            return;
        } else if (!checkPhone(move_et_phone.getText().toString().trim())) {
            return;
        } else if (TextUtils.isEmpty(move_et_card.getText().toString().trim())) {
            UtilToast.show("请输入身份证号");
            return;
        } else if (TextUtils.isEmpty(path_person)) {
            UtilToast.show("请上传手持证件照");
            return;
        } else if (TextUtils.isEmpty(path_up_card)) {
            UtilToast.show("请上传身份证正面");
            return;
        } else if (TextUtils.isEmpty(path_down_card)) {
            UtilToast.show("请上传身份证背面");
            return;
        } else if (TextUtils.isEmpty(path_avatar)) {
            UtilToast.show("请上传头像");
            return;
        } else if (TextUtils.isEmpty(path_driver)) {
            UtilToast.show("请上传行驶证");
            return;
        } else if (TextUtils.isEmpty(move_tv_identity.getText().toString().trim())) {
            UtilToast.show("请选择入驻身份");
            return;
        } else if (TextUtils.isEmpty(move_tv_city.getText().toString().trim())) {
            UtilToast.show("请选择入驻城市");
            return;
        } else if (hasSame&&TextUtils.isEmpty(move_tv_car_type.getText().toString().trim())) {
            UtilToast.show("请输入车辆类型");
            return;
        } else if (TextUtils.isEmpty(move_et_car_numb.getText().toString().trim())) {
            UtilToast.show("请输入车牌号码");
            return;
        } else if (TextUtils.isEmpty(path_car)) {
            UtilToast.show("请上传车辆前照");
            return;
        }else if (TextUtils.isEmpty(path_car1)) {
            UtilToast.show("请上传车辆尾照");
            return;
        }else if (TextUtils.isEmpty(path_car2)) {
            UtilToast.show("请上传车辆车身照");
            return;
        }

        // driversRzPost is one instance for the screen, so every submit overwrites the fields set
        // on it before.
        driversRzPost.Id = id;
        driversRzPost.cityId = cityId;
        driversRzPost.realName = move_et_name.getText().toString().trim();
        driversRzPost.sTypeId = sTypeId;
        driversRzPost.idCard = move_et_card.getText().toString().trim();
        driversRzPost.licenseplate = move_et_car_numb.getText().toString().trim();
        // Without freight an empty vehicle type id is sent even if car types were picked earlier.
        if(!hasSame){
            driversRzPost.vehicleTypeId = "";
        }else {
            driversRzPost.vehicleTypeId = carId;//车辆类型
        }
        driversRzPost.regionId = areaID;
        driversRzPost.a = new File(path_person);//手持证件照
        driversRzPost.b = new File(path_up_card);//身份证正面
        driversRzPost.c = new File(path_down_card);//身份证背面
        driversRzPost.d = new File(path_car);//车辆前照
        driversRzPost.e = new File(path_car1);//车辆尾照
        driversRzPost.f = new File(path_car2);//车辆车身照
        driversRzPost.g = new File(path_avatar);//头像
        driversRzPost.h = new File(path_driver);//行驶证正面
        // Driver licence and safety images are optional; when missing, the placeholder file from
        // getPath is sent in their place.
        if (!TextUtils.isEmpty(path_driver_license)) {
            driversRzPost.i = new File(path_driver_license);//驾驶证正面
        } else {
            driversRzPost.i = new File(getPath());//驾驶证正面
        }
        if (!TextUtils.isEmpty(path_safe)) {
            driversRzPost.j = new File(path_safe);//安全生产信息
        } else {
            driversRzPost.j = new File(getPath());//安全生产信息
        }
        // The inspection image is assigned only when picked, so k otherwise keeps whatever value
        // it held before.
        if (!TextUtils.isEmpty(path_year)) {
            driversRzPost.k = new File(path_year);//年检信息
        }
        driversRzPost.execute(true);
    }

    /**
     * On success the user is told to wait for review and the screen closes. On failure the server
     * message is shown and the form stays filled.
     */
    DriversRzPost driversRzPost = new DriversRzPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object o, String data) throws Exception {
            super.onSuccess(toast, type, o, data);
            UtilToast.show("提交成功,请等待审核");
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
        }
    });

    /**
     * Writes the default_long bitmap resource as a PNG to a fixed name in app storage, overwriting
     * it on each call, and returns that path; the cast requires the resource to be a bitmap
     * drawable.
     */
    private String getPath() {
        Drawable defaultImage = getResources().getDrawable(R.mipmap.default_long);
        Bitmap defaultBM = ((BitmapDrawable) defaultImage).getBitmap();
        String fileName = getFilesDir() + File.separator + "image_default.png";
        try {
            OutputStream outStream = new FileOutputStream(fileName);
            defaultBM.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
        } catch (Exception e) {
        }
        // The path is returned whether or not the write above succeeded.
        return fileName;
    }


    /**
     * Puts only id and phone into the intent, so the screen opens in editable mode with no saved
     * data.
     */
    public static void startActivity(Context context, String id, String phone) {
        Intent intent = new Intent(context, MoveInActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }
}
