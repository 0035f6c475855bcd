/*
 * Bundles a text or a question for the device as five string fields filled through setters. With
 * no getters, only the field names decide what is sent, and unset fields stay null.
 */
package com.telnolio.iot.clw.mvp.model.bean;

/**
 * A text or a question to send to the device (sendService).
 */
public class SendServiceRequest {
    /**
     * Question and answer belong to a question send; content and textType to a plain text.
     */
    private String answer;
    private String content;
    private String quesType;
    private String question;
    private String textType;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }
}
