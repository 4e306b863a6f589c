// Stand-in for the speech-recognition SDK's dialog listener: the app's voice input hands one of
// these to UIHelper.voiceDialog. Recognised texts arrive in onResults under "results_recognition"
// (an ArrayList<String>, best first). The stand-in recognises nothing itself; whatever recogniser
// the voice dialog uses delivers to it.
package com.baidu.voicerecognition.android.ui;

import android.os.Bundle;

public interface DialogRecognitionListener {

	void onResults(Bundle results);
}
