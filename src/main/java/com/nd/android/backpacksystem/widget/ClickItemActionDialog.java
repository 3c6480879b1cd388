/*
 * Shows one backpack item in a dialog with its icon, title, amount and description, plus use and
 * send buttons whose visibility follows flags on the item's type. Call showItem after construction
 * and before show, because fillViews reads the item and the type looked up for it in
 * BackpackSystemData. Both buttons report to ClickItemListener, which calls onUseGiftClick or
 * onSendGiftClick. Each of these passes a closure and a join point to BackpackActivity.checkRbac,
 * and the static doUseGift and doSendGift call the checked bodies. Sending opens
 * SendItemActionDialog at once when the starting intent names a receiver, or else opens a contact
 * picker first. Using opens the type's action URL with the item's data appended.
 */
package com.nd.android.backpacksystem.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.backpacksystem.R;
import com.nd.android.backpacksystem.activity.BackpackActivity;
import com.nd.android.backpacksystem.activity.BackpackComponent;
import com.nd.android.backpacksystem.util.EventTracker;
import com.nd.android.backpacksystem.util.ImageLoaderHelper;
import com.nd.android.backpacksystem.util.ToastHelper2;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.ItemType;
import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.android.mycontact.OrgTreeManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;

/**
 * A dialog that is reused across items: each showItem call replaces the item and type, and
 * fillViews redraws every view.
 */
public class ClickItemActionDialog extends Dialog {

    /**
     * Kept as an Activity, not a Context, because the send path reads its intent extras and
     * navigation needs an Activity.
     */
    Activity activity;
    /**
     * Package-private; it is also returned by getItem and is null until showItem runs.
     */
    Item item;
    private ItemType itemType;
    /**
     * Cached from the type in showItem; group 3 changes the use button's label to the open text.
     */
    private int itemGroupId;
    private boolean showActions;
    private Button useButton;
    private Button sendButton;
    /**
     * Built as a field initializer, so it already exists when the constructor calls bindViews.
     */
    private View.OnClickListener clickListener = new ClickItemListener(this);
    /**
     * Set only when the receiver comes from the intent's uid extra.
     */
    SendItemActionDialog sendDialog;

    /**
     * setContentView must come before bindViews, because findViewById searches the layout it
     * inflates.
     */
    public ClickItemActionDialog(Activity context, int theme) {
        super(context, theme);
        setContentView(R.layout.bp_dlg_click_item_action);
        activity = context;
        bindViews();
    }

    /**
     * This throws if item is null, because the item's type id is read at once.
     */
    public void showItem(Item item, boolean showActions) {
        this.item = item;
        this.itemType = BackpackSystemData.INSTANCE.getItemType(item.getItemTypeId());
        this.itemGroupId = itemType.getItemGroupId();
        this.showActions = showActions;
        fillViews();
    }

    private void bindViews() {
        useButton = (Button) findViewById(R.id.btnUseGift);
        sendButton = (Button) findViewById(R.id.btnSendGift);

        useButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
    }

    private void fillViews() {
        ImageView giftImage = (ImageView) findViewById(R.id.ivGiftImage);
        // The placeholder is set first, so an item whose icon path is empty does not keep the
        // previous item's image.
        giftImage.setImageResource(R.drawable.bp_icon_gift_normal);
        if (!TextUtils.isEmpty(itemType.getIconPath())) {
            ImageLoaderHelper.displayImage(activity, giftImage, itemType.getIconPath());
        }

        TextView giftName = (TextView) findViewById(R.id.tvGiftName);
        String title = itemType.getTitle();
        if (!TextUtils.isEmpty(title)) {
            giftName.setText(title);
        } else {
            // The title is cleared explicitly, so a reused dialog does not show the previous
            // item's title.
            giftName.setText("");
        }

        //来源
        TextView source = (TextView) findViewById(R.id.tv_gift_src);
        // The source line is always hidden here.
        source.setVisibility(View.INVISIBLE);

        TextView giftTotal = (TextView) findViewById(R.id.tvGiftTotal);
        // An amount of 0 hides the count; any other value, negative included, is shown as is.
        if (item.getAmount() != 0) {
            giftTotal.setVisibility(View.VISIBLE);
            giftTotal.setText(String.valueOf(item.getAmount()));
        } else {
            giftTotal.setVisibility(View.INVISIBLE);
        }

        TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
        String itemDescription;
        // Items of group 6 show their own code, and all other items show their type's note.
        if (itemType.getItemGroupId() == 6) {
            itemDescription = item.getCode();
        } else {
            itemDescription = itemType.getNote();
        }
        if (!TextUtils.isEmpty(itemDescription)) {
            giftContent.setVisibility(View.VISIBLE);
            giftContent.setText(itemDescription);
        } else {
            giftContent.setVisibility(View.INVISIBLE);
        }

        // Both buttons start hidden, so they stay GONE whenever showActions is false.
        useButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        if (showActions) {
            // A flag value of 2 hides the button; any other value shows it.
            if (itemType.getUseButtonShowFlag() == 2) {
                useButton.setVisibility(View.GONE);
            } else {
                if (itemGroupId == 3) {
                    useButton.setText(R.string.bp_open);
                } else {
                    useButton.setText(R.string.bp_use);
                }
                useButton.setVisibility(View.VISIBLE);
            }

            if (itemType.getSendButtonShowFlag() == 2) {
                sendButton.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @RbacCheck(code = "com.nd.social.backpack.send_item", componentId = "com.nd.social.backpack")
    final void onSendGiftClick() {
        // The join point built from sendGiftStaticPart travels with the closure, and checkRbac
        // decides whether the checked body runs.
        JoinPoint point = Factory.makeJP(sendGiftStaticPart, this, this);
        BackpackActivity.checkRbac(new SendGiftAroundClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The join point is passed in but not read; the call simply goes on to the checked body.
     */
    static final void doSendGift(ClickItemActionDialog dialog, JoinPoint point) {
        dialog.onSendGiftClickChecked();
    }

    private void onSendGiftClickChecked() {
        // The send event is tracked with the item and type ids before the receiver is chosen, so
        // it is logged even if no one is picked.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("itemId", item.getItemId());
        params.put("itemTypeId", item.getItemTypeId());
        EventTracker.trackEvent(getContext(), "social_backpack_item_list_send_item", params);

        // The current user's uid is passed to the org tree, both in the id array and to the pick
        // listener.
        long uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        String receiver = activity.getIntent().getStringExtra("uid");
        // The page sendItem?uid= names the receiver: the item goes to that user and the page
        // answers its starter. Else pick the receiver with the IM contact chooser if present,
        // otherwise with the org tree
        if (!TextUtils.isEmpty(receiver)) {
            sendDialog = new SendItemActionDialog(activity, R.style.dlg_my_gift);
            // The extra must parse as a long, or parseLong throws. Passing true makes the send
            // dialog set the activity result and finish the activity after a successful send.
            sendDialog.showGift(Long.parseLong(receiver), item.getItemId(), true);
            sendDialog.show();
            // This dialog is closed once the send dialog is shown.
            cancel();
        } else if (hasImComponent()) {
            // The callback holds this dialog, so the chosen contact can be matched with the
            // current item.
            AppFactory.instance().goPageForResult(new PageUri("cmp://com.nd.social.im/contact_choose"),
                    new ContactChooseResultCallback(this));
        } else {
            OrgTreeManager.getInstance().openOrgTree(activity, new long[] { uid },
                    new OrgTreeUserPickListener(this, uid));
        }
    }

    @RbacCheck(code = "com.nd.social.backpack.use_item", componentId = "com.nd.social.backpack")
    final void onUseGiftClick() {
        JoinPoint point = Factory.makeJP(useGiftStaticPart, this, this);
        BackpackActivity.checkRbac(new UseGiftAroundClosure(new Object[]{this, point}).linkClosureAndJoinPoint(69648));
    }

    static final void doUseGift(ClickItemActionDialog dialog, JoinPoint point) {
        dialog.onUseGiftClickChecked();
    }

    private void onUseGiftClickChecked() {
        // When there is no network, a toast appears and the dialog stays open, with nothing
        // tracked.
        if (!EventTracker.isNetworkAvailable(activity)) {
            ToastHelper2.showToast(activity, R.string.bp_network_error_to_set_network);
            return;
        }

        // The use page is opened before dismiss; the use event is tracked only after navigation
        // has been tried.
        openUseAction();
        dismiss();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("itemId", item.getItemId());
        params.put("itemTypeId", item.getItemTypeId());
        EventTracker.trackEvent(getContext(), "social_backpack_item_list_use_item", params);
    }

    public void openUseAction() {
        if (itemType.getUseActionUrl() == null || "".equals(itemType.getUseActionUrl().trim())) {
            ToastHelper2.showMessage(activity, "服务端未配置物品类型ID为:" + itemType.getTypeId() + " 的跳转地址.");
        } else {
            StringBuffer urlBuffer = new StringBuffer(itemType.getUseActionUrl());
            // A URL that already has a query keeps its "?" and is not given a second one.
            if (!(urlBuffer.toString().contains("?"))) {
                urlBuffer.append("?");
            }

            if (urlBuffer.toString().contains("=")) {
                urlBuffer.append("&");
            }

            // Append the item's data as query parameters of the use action page
            urlBuffer.append("itemid").append("=").append(item.getItemId()).append("&").append("itemtype").append("=")
                    .append(item.getItemTypeId()).append("&").append("itemcount").append("=").append(item.getAmount())
                    .append("&").append("itemcode").append("=").append(item.getCode()).append("&_maf_menu_ids=none");

            try {
                // The original URL is tested, not the built one, to choose the in-component gift
                // bag opener over generic page navigation.
                if (itemType.getUseActionUrl().contains("com.nd.social.backpack/openGiftBag")) {
                    BackpackComponent.openGiftBagStatic(activity, new PageUri(urlBuffer.toString()));
                } else {
                    AppFactory.instance().goPage(activity, urlBuffer.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean hasImComponent() {
        // Tells whether the im component is registered, which decides between the contact chooser
        // and the org tree.
        return AppFactory.instance().getComponent("com.nd.social.im") != null;
    }

    public Item getItem() {
        return item;
    }


    // The RBAC checks of onSendGiftClick and onUseGiftClick, woven by hand: the aspect runs the
    // closure when allowed.
    private static JoinPoint.StaticPart sendGiftStaticPart;
    private static JoinPoint.StaticPart useGiftStaticPart;

    static {
        // Both static parts are built once, when the class loads, and hold the method signatures
        // that the join points in the click methods refer to.
        Factory factory = new Factory("ClickItemActionDialog.java", ClickItemActionDialog.class);
        sendGiftStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("10", "onSendGiftClick",
                "com.nd.android.backpacksystem.widget.ClickItemActionDialog", "", "", "", "void"), 147);
        useGiftStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("10", "onUseGiftClick",
                "com.nd.android.backpacksystem.widget.ClickItemActionDialog", "", "", "", "void"), 167);
    }
}
