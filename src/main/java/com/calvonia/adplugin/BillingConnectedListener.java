/*
 * Reacts to the end of billing setup. On success, if the manager's billingHelper is not null, it
 * marks PurchaseManager initialized and registers a BillingReceiver for purchase-update broadcasts
 * on the manager's activity. A failed result changes nothing.
 */
package com.calvonia.adplugin;

import android.content.IntentFilter;

import com.utils.BillingHelper;
import com.utils.BillingReceiver;
import com.utils.BillingResult;

class BillingConnectedListener
implements BillingHelper.BillingSetupListener {
    final PurchaseManager billingManager;

    /**
     * 计费初始化结果回调：
     * - 成功：标记初始化完成，注册购买更新广播接收器；
     * - 失败：不做处理。
     * @param manager 计费管理器实例
     */
    BillingConnectedListener(PurchaseManager manager) {
        this.billingManager = manager;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (!result.isSuccess()) {
            return;
        }
        // A null helper leaves initialized false and registers no receiver, even though setup
        // succeeded.
        if (this.billingManager.billingHelper == null) {
            return;
        }
        this.billingManager.initialized = true;
        // The receiver is built from PurchaseManager.getInstance(), not from billingManager, and
        // is kept in iapHelper.
        this.billingManager.iapHelper = new BillingReceiver(PurchaseManager.getInstance());
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        this.billingManager.activity.registerReceiver(this.billingManager.iapHelper, filter);
        System.out.println("-------------------------" + result.getMessage());
    }
}
