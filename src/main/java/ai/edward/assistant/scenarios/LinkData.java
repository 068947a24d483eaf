package ai.edward.assistant.scenarios;

import java.io.Serializable;

/**
 * One link of a scenario graph, read by Gson from the scenario file's linkDataArray. from and to
 * are node keys; fromPort (L, B, R, T or none) orders the answer buttons; text is the button label,
 * or "condition|action" on a link leaving a decision node.
 */
public class LinkData implements Serializable {

    private int from;
    private int to;
    private String fromPort;
    private String text;

    public LinkData(LinkData linkData) {
        this.from = linkData.from;
        this.to = linkData.to;
        this.fromPort = linkData.fromPort;
        this.text = linkData.text;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public String getFromPort() {
        return fromPort;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return "LinkData{" +
                "from=" + from +
                ", to=" + to +
                ", fromPort='" + fromPort + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
