/*
 * Feedback form screen: onCreate sets the layout and title and finds the two edit fields, and
 * submit sends their current text through a FeedbackRequest whose result goes to FeedBackCallback.
 */
package com.obvomex.lib.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obvomex.lib.http.FeedbackRequest;
import com.obvomex.lib.ui.BaseActivity;
import com.obvomex.library.R;

public class FeedBackActivity extends BaseActivity {

	EditText suggestionEdit, contactEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		setTitleText("意见提交");
		suggestionEdit = (EditText) findViewById(R.id.edit_suggestion);
		contactEdit = (EditText) findViewById(R.id.edit_contact);
	}
	/**
	 * Texts are read at click time, so an empty field is sent as an empty string.
	 */
	public void submit(View v) {
		FeedbackRequest feedbackRequest = new FeedbackRequest(appContext,
				suggestionEdit.getText().toString(), contactEdit.getText()
						.toString());
		feedbackRequest.setCallback(new FeedBackCallback(this));
		feedbackRequest.submit();
	}

}
