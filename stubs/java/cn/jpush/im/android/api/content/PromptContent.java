// Stand-in for the JMessage IM SDK (not served by the Maven registry): the notice a retracted message turns into.
package cn.jpush.im.android.api.content;

public class PromptContent extends MessageContent {

    private String promptText;

    public PromptContent(String promptText) {
        this.promptText = promptText;
    }

    public String getPromptText() {
        return promptText;
    }
}
