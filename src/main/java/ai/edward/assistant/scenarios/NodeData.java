package ai.edward.assistant.scenarios;

import java.io.Serializable;

/**
 * One node of a scenario graph, read by Gson from the scenario file's nodeDataArray. key is the
 * node id the links point at; category (Start, Question, Decision, Scenario, End) picks how the
 * node is handled; text is the message, or "function|name=value,..." for scenario functions;
 * figure is the node's shape (Diamond marks a decision).
 */
public class NodeData implements Serializable {

    private int key;
    private String category;
    private String text;
    private String figure;

    public NodeData(int key, String text) {
        this.key = key;
        this.text = text;
    }

    public NodeData(NodeData nodeData) {
        this.key = nodeData.key;
        this.category = nodeData.category;
        this.text = nodeData.text;
        this.figure = nodeData.figure;
    }

    public int getKey() {
        return key;
    }

    public String getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public String getFigure() {
        return figure;
    }

    @Override
    public String toString() {
        return "NodeData{" +
                "key=" + key +
                ", category='" + category + '\'' +
                ", text='" + text + '\'' +
                ", figure='" + figure + '\'' +
                '}';
    }
}
