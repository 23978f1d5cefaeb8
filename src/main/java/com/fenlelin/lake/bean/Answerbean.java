/*
 * Plain data holder for one answer, with its text, time, author and the id of the question it
 * answers. The fields are public and also have getters and setters.
 */
package com.fenlelin.lake.bean;

public class Answerbean {
    public String answer_content;
    public String answertime;
    public String answerauthor;
    public int askId;//所回答的问题id
    /**
     * Leaves the three strings null and askId at 0 until the setters or fields assign them.
     */
    public Answerbean(){

    }

    public int getAskId() {
        return askId;
    }

    public void setAskId(int askId) {
        this.askId = askId;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getAnswertime() {
        return answertime;
    }

    public void setAnswertime(String answertime) {
        this.answertime = answertime;
    }

    public String getAnswerauthor() {
        return answerauthor;
    }

    public void setAnswerauthor(String answerauthor) {
        this.answerauthor = answerauthor;
    }
}
