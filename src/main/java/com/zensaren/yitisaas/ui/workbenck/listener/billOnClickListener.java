/*
 * Callbacks for a bill row: the objection button, the OK button and item taps each receive relId,
 * alterStatus and position, and comment edits receive the text.
 */
package com.zensaren.yitisaas.ui.workbenck.listener;

import android.text.Editable;
import android.widget.EditText;

public interface billOnClickListener {

    void onClickObjectionBtn(int relId, int alterStatus, int position);

    void onTextChange(Editable s, EditText etComment);

    void onClickOkBtn(int relId, int alterStatus, int position);

    void onClickItemView(int relId, int alterStatus, int position);

}
