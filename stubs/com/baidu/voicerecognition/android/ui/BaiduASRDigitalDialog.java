// Stand-in for Baidu's speech-recognition dialog, a cloud service behind the microphone that is
// not rebuilt here: a text field stands for the microphone, and OK hands what was typed to the
// listener as the recognition results.
package com.baidu.voicerecognition.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Dialog {
	private DialogRecognitionListener listener;

	public BaiduASRDigitalDialog(Context context, Bundle params) {
		super(context);
		final EditText speech = new EditText(context);
		speech.setId(android.R.id.edit);
		Button ok = new Button(context);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				ArrayList<String> words = new ArrayList<String>();
				String typed = speech.getText().toString();
				if (!typed.isEmpty()) {
					words.add(typed);
				}
				Bundle results = new Bundle();
				results.putStringArrayList("results_recognition", words);
				listener.onResults(results);
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(speech);
		layout.addView(ok);
		setContentView(layout);
	}

	public void setDialogRecognitionListener(DialogRecognitionListener listener) {
		this.listener = listener;
	}
}
