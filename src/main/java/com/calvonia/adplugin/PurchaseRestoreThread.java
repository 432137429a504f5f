/*
 * Runs as an endless background loop over PurchaseManager.pendingPurchases, a map of JSON records
 * keyed by order id. Each record's purchasestate bits choose the action: resend to the server,
 * drop it, or report it once to the game. Each pass scans and prunes the map under productsLock
 * and purchaseLock, then saves it. Only after a successful save does it send purchase callbacks
 * and tracking events for the records it flagged. The manager's enabled flag shortens the wait
 * before the next pass.
 */
package com.calvonia.adplugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseRestoreThread
extends Thread {
    final PurchaseManager billingManager;

    /**
     * 补单线程：
     * - 周期检查本地挂起的购买，优先尝试服务器补单；
     * - 否则构造恢复回调推送给上层；
     * - 已处理的记录逐步清理。
     *
     * @param manager 主计费管理器实例
     */
    PurchaseRestoreThread(PurchaseManager manager) {
        this.billingManager = manager;
    }

    /**
     * 线程体：
     * - 每 120 秒进行一次扫描；
     * - 若 enabled 标志被置位，本轮只等待 10 秒。
     */
    @Override
    public void run() {
        super.run();
        // The loop has no exit; an interrupt during sleep is only printed and the next pass
        // starts.
        while (true) {
            int count;
            boolean dataChanged = false;
            // Keys to remove are gathered and removed after the scan, so the map is not changed
            // while its entry set is iterated. The purchases list holds callback data to send once
            // both locks are released.
            List eraseKey = new ArrayList();
            List purchases = new ArrayList();
            // purchaseLock is held for the whole scan and erase, then released before saving so
            // callbacks run without it. productsLock is taken first, as the inventory listener
            // does before recordPurchase, since the resends take it too.
            PurchaseManager.productsLock.lock();
            PurchaseManager.purchaseLock.lock();
            for (Map.Entry<String, JSONObject> entry : PurchaseManager.pendingPurchases.entrySet())
            {
                JSONObject purchase = (JSONObject)entry.getValue();
                try
                {
                    int mypurchasestate = purchase.getInt("purchasestate");
                    // Bit 1 is checked first: such a record is resent with its stored info,
                    // signature and type, and it stays in the map, since the exact 0x10 check
                    // below cannot match while bit 1 is set.
                    if (1 == (mypurchasestate & 1))
                    {

                        this.billingManager.sendPurchaseToServer(purchase.getString("purchaseinfo"), purchase.getString("signature"), purchase.getInt("purchasetype"), 0);

                    }
                    else if (2 == (mypurchasestate & 2))
                    {

                        // Bit 2 without bit 1 marks a record to drop.
                        eraseKey.add(entry.getKey());

                    }
                    else if (0x10 != (mypurchasestate & 0x10))
                    {
                        // With none of bits 1, 2 and 0x10 set, the record is reported. isrestore
                        // is read as nonzero-is-true, productId comes from the purchaseinfo JSON,
                        // and the record is flagged 0x10 so that no later pass reports it again.
                        JSONObject rec;

                        int purchasetype = purchase.getInt("purchasetype");
                        boolean isrestore = false;
                        if (0 != purchase.getInt("isrestore"))
                        {
                            isrestore = true;
                        }

                        JSONObject jo = new JSONObject(purchase.getString("purchaseinfo"));

                        String productId = jo.getString("productId");

                        rec = new JSONObject();
                        rec.put("productId", productId);
                        rec.put("isrestore", isrestore);
                        rec.put("purchaseinfo", purchase.getString("purchaseinfo"));
                        rec.put("signature", purchase.getString("signature"));
                        rec.put("orderid", entry.getKey());
                        purchases.add(rec);

                        // Example: state 0 becomes 0x10 here, so the check below also schedules
                        // the record for removal in this same pass.
                        mypurchasestate |= 0x10;
                        purchase.put("purchasestate", mypurchasestate);
                        PurchaseManager.pendingPurchases.put(entry.getKey(), purchase);

                        dataChanged = true;


                    }

                    // Only an exact 0x10 is erased. A record with 0x10 plus a bit other than 1 or
                    // 2, such as 0x14, matches no branch and stays in the map.
                    if (0x10 == mypurchasestate)
                    {
                        eraseKey.add(entry.getKey());
                    }
                }
                catch ( JSONException e)
                {
                    // A record with a missing key or unparsable purchaseinfo is skipped for this
                    // pass and left in the map.
                    e.printStackTrace();
                }
            }
            if (!eraseKey.isEmpty())
            {
                count = eraseKey.size();
                for (int z = 0; z < count; z++)
                {
                    PurchaseManager.pendingPurchases.remove(eraseKey.get(z));
                }
            }

            PurchaseManager.purchaseLock.unlock();
            PurchaseManager.productsLock.unlock();
            // Saving happens only when something was erased or flagged. Callbacks wait for
            // savePendingPurchases to return true, so if the save fails the collected purchases
            // are not reported.
            if (!eraseKey.isEmpty() || dataChanged)
            {
                if (this.billingManager.savePendingPurchases())
                {
                    count = purchases.size();
                    for (int z = 0; z < count; z++)
                    {
                        JSONObject rec = (JSONObject) purchases.get(z);
                        try
                        {
                            // A product missing from productMap is reported with currency
                            // "INVALID" and price 0.
                            double price = 0;
                            String currency = "INVALID";
                            String productId = rec.getString("productId");

                            this.billingManager.productsLock.lock();
                            AdInfo advertiseLink = this.billingManager.productMap.get(productId);
                            this.billingManager.productsLock.unlock();

                            if (null != advertiseLink)
                            {
                                currency = advertiseLink.link;
                                price = advertiseLink.type;
                                // type holds thousandths of the currency unit: 4990 becomes 4.99.
                                price = price / 1000;
                            }

                            // Each collected record is reported as a success, with the restore
                            // flag and order id taken from the stored record.
                            this.billingManager.sendPurchaseCallback(productId, true, currency, rec.getString("purchaseinfo"), rec.getString("signature"), rec.getString("orderid"), rec.getBoolean("isrestore"));

                            this.billingManager.trackPurchaseEvents(rec.getString("orderid"), productId, price, currency);
                        }
                        catch ( JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            try
            {
                // enabled is cleared before sleeping, so one request shortens only the next wait
                // to 10 seconds. Otherwise the next pass starts after 120 seconds.
                if (this.billingManager.enabled)
                {
                    this.billingManager.enabled = false;
                    sleep(10000);
                }
                else
                {
                    sleep(120000);
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }
}
