/*
 * Fragment for ordering a VIP membership. It checks a coupon with the server as the user types it
 * and starts an Alipay or WeChat payment from a popup. Once the typed text reaches six characters,
 * each edit sends check_coupon, and the reply's status shows or hides the discount row. Tapping
 * payment shows a TimeSelectPopuWin that is built once and reused; its buttons call pay with kind
 * "1" or "2". pay sends open_vip with that kind and the coupon text, then hands the returned order
 * to PayUtils for the chosen channel. Back taps go to the host through
 * OnFragmentInteractionListener, which onAttach requires the host context to implement.
 */
package com.altavik.mine.vip;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.entity.OrderInfo;
import com.entity.VipPrice;
import com.utils.PayUtils;
import com.widget.TimeSelectPopuWin;
import com.altavik.R;
import com.altavik.base.fragment.BaseOldFragment;
import com.altavik.net.HttpUtil;
import com.altavik.utils.Response;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VipOrderFragment extends BaseOldFragment {

    /**
     * These are the argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * Copies of the two arguments; both stay null when the fragment was created without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * The host, set in onAttach and cleared in onDetach. onButtonPressed checks it for null, so a
     * call made after detach does nothing.
     */
    private OnFragmentInteractionListener mListener;

    public VipOrderFragment() {
    }


    /**
     * Stores both strings in the arguments Bundle rather than in fields, so they survive when the
     * framework recreates the fragment through the empty constructor.
     */
    public static VipOrderFragment newInstance(String param1, String param2) {
        VipOrderFragment fragment = new VipOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the empty constructor is used without newInstance, and
        // both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.couponET)
    EditText couponET;
    @BindView(R.id.vipPrice)
    TextView vipPrice;

    @BindView(R.id.reducePrice)
    TextView reducePrice;

    @BindView(R.id.finalipPrice)
    TextView finalipPrice;
    @BindView(R.id.head_middle_text)
    TextView headMiddleText;
    @BindView(R.id.rlVipOrder)
    RelativeLayout rlVipOrder;
    /**
     * Payment-choice popup, created on the first payment tap and reused for every later tap.
     */
    TimeSelectPopuWin popupWindow;
    @BindView(R.id.reduce_line)
    View reduceLine;
    @BindView(R.id.reduce_rl)
    RelativeLayout reduceRl;
    @BindView(R.id.payment)
    TextView payment;
    private VipPrice vipInfo;
    /**
     * Inflates the order layout, binds the views, sets the header title, requests the VIP price
     * and installs the coupon watcher. Binding has to come first, because headMiddleText and
     * couponET are null until bind fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_vip_order, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        headMiddleText.setText("开通VIP会员");

        // subscribeOn runs the request on the io scheduler and observeOn delivers its result on
        // the main thread; the order of the two operators in the chain does not change this.
        HttpUtil.getInstance().newInstence().get_vipPrice("User","get_vipPrice")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<VipPrice>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<VipPrice> vipInfoResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        couponET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only text of at least six characters is checked, and every edit at or past that
                // length issues a new request. For example, typing a sixth character sends one
                // check_coupon, and a seventh sends a second one.
                if(charSequence.length()>=6){
                    HttpUtil.getInstance().newInstence().check_coupon("User", "check_coupon", charSequence.toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Response>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Response response) {
                                    // The reply can arrive after onDestroyView has unbound the
                                    // views, which sets reduceLine to null. Returning here keeps
                                    // the code away from the destroyed layout.
                                    if (reduceLine == null) {
                                        return;
                                    }

                                    // A true status shows the divider and the discount row, and
                                    // false hides both. GONE rather than INVISIBLE takes them out
                                    // of the layout, so the rows below close up.
                                    if(response.status){
                                        reduceLine.setVisibility(View.VISIBLE);
                                        reduceRl.setVisibility(View.VISIBLE);
                                    }else {
                                        reduceLine.setVisibility(View.GONE);
                                        reduceRl.setVisibility(View.GONE);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }else {
                    // Text shorter than six characters hides the discount row at once, for example
                    // after deleting back from 6 characters to 5.
                    reduceLine.setVisibility(View.GONE);
                    reduceRl.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return rootView;
    }


    /**
     * Forwards a string tag to the host; onViewClicked sends "back" for the back button.
     */
    public void onButtonPressed(String uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Throws a RuntimeException when the host does not implement the listener, so the cast below
     * cannot fail.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Releases the ButterKnife bindings and nulls the view fields, which is what the coupon
     * reply's null check guards against.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    /**
     * Callback to the host, which receives string tags such as "back".
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(String uri);
    }

    /**
     * Bound to back and payment; any other id matches no case and does nothing.
     */
    @OnClick({R.id.back, R.id.payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onButtonPressed("back");

                break;
            case R.id.payment:
                choseModeaymentP();
                break;
        }
    }

    /**
     * The popup and its three button listeners are built only while popupWindow is null. Later
     * taps reuse the same instance and show it again, anchored to rlVipOrder.
     */
    private void choseModeaymentP() {
        if (popupWindow == null) {
            View rootView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.mode_payment, null);
            popupWindow = new TimeSelectPopuWin(getActivity(),  rootView);
            // Alipay passes kind "1" to pay and then closes the popup.
            rootView.findViewById(R.id.alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay("1");
                    popupWindow.dismiss();
                }
            });
            rootView.findViewById(R.id.weChatPay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pay("2");
                }
            });
            rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses only when the popup is actually showing.
                    if(popupWindow.isShowing()){
                        popupWindow.dismiss();

                    }
                }
            });
        }
        popupWindow.showSelectTimePopupWindow(rlVipOrder);

    }

    /**
     * 支付
     * @param kind
     */
    private void pay(String kind) {

        // Sends open_vip with the channel kind and whatever is currently in couponET. When the
        // status is true, the OrderInfo is routed by kind. Kind "2" passes the WeChat prepay
        // fields to PayUtils.weChatPay, and kind "1" passes getData to PayUtils.aliPay. Any other
        // kind does nothing.
        HttpUtil.getInstance().newInstence().open_vip("User","open_vip", kind,couponET.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<OrderInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Response<OrderInfo> response) {
                        // A false status stops here, before response.data is read.
                        if (!response.status) {
                            return;
                        }
                        // kind is pay's parameter, captured by this inner class because it is
                        // never reassigned.
                        switch (kind){
                            case "2":
                                PayUtils.weChatPay(
                                        getContext(),
                                        response.data.getAppid(),
                                        response.data.getPartnerid(),
                                        response.data.getPrepayid()
                                        ,response.data.getNoncestr(),
                                        response.data.getTimestamp(),
                                        response.data.getPackageX(),
                                        response.data.getSign());
                                break;
                            case "1":
                                PayUtils.aliPay(getContext(), response.data.getData(), 2);
                                break;
                        }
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
