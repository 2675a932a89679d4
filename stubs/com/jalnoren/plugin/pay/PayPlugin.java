package com.jalnoren.plugin.pay;

import android.app.AlertDialog;

import com.jalnoren.app.App;
import com.jalnoren.plugins.interfaces.IPay;

/**
 * Stand-in for the pay plugin, whose billing service is not to be had: it answers unpaid, and only
 * a test's own setPaid call changes that; the remove-banner offer is a plain dialog.
 */
public class PayPlugin implements IPay {

    private boolean paid;

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    @Override
    public void showRemoveBanner() {
        new AlertDialog.Builder(App.get().getCurrentAct()).setTitle("Pay").setMessage("remove banner").show();
    }
}
