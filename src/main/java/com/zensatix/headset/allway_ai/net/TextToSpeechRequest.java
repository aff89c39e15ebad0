/*
 * Body for the ali and microsoft textToSpeech calls in ApiService: the text to speak and a voice.
 */
package com.zensatix.headset.allway_ai.net;

public class TextToSpeechRequest {
    public String text;
    public String voice; // 要使用的音色

    public TextToSpeechRequest() {
    }

    public TextToSpeechRequest(String text, String voice) {
        this.text = text;
        this.voice = voice;
    }
}
