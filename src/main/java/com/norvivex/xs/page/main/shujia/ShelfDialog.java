package com.norvivex.xs.page.main.shujia;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.mitao.xs.R;

/**
 * The dialog opened from the popup menu's 书架弹窗 item: a title and a close button.
 */
public class ShelfDialog extends Dialog implements View.OnClickListener {

    // Kept as given; nothing reads them yet.
    final int firstArg;
    final int secondArg;

    public ShelfDialog(Context context, int firstArg, int secondArg) {
        super(context);
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has its own title text.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shelf);
        findViewById(R.id.sj_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
