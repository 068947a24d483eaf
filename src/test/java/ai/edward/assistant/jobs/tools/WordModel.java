package ai.edward.assistant.jobs.tools;

import ai.edward.assistant.machinelearning.ModelInterpreter;
import ai.edward.assistant.utils.Utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A small text classifier in the app's model folder, as the model download leaves it: config.json
 * (NGramVectorizer on words, MaxProbability over the labels), its vocabulary, and a one-layer model
 * in the TensorFlow Lite stand-in's format. Each word given for a label points to that label; a
 * text with none of the words gives every label the same score.
 */
public final class WordModel {

    private static final int MAX_WORDS = 4;

    private WordModel() {
    }

    /** Installs the model; words[i] are the words of labels[i]. */
    public static void install(Context app, String name, String[] labels, String[][] words) throws Exception {
        List<String> vocabulary = new ArrayList<>();
        JSONObject columns = new JSONObject();
        for (String[] group : words) {
            for (String word : group) {
                columns.put(word, vocabulary.size());
                vocabulary.add(word);
            }
        }
        int v = vocabulary.size();
        int n = MAX_WORDS * v;
        ByteBuffer model = ByteBuffer.allocate(16 + 4 * (labels.length * n + labels.length)).order(ByteOrder.LITTLE_ENDIAN);
        model.put("LNR1".getBytes(StandardCharsets.US_ASCII)).putInt(n).putInt(labels.length).putInt(1);
        for (int m = 0; m < labels.length; m++) {
            List<String> own = java.util.Arrays.asList(words[m]);
            for (int row = 0; row < MAX_WORDS; row++) {
                for (String word : vocabulary) {
                    model.putFloat(own.contains(word) ? 4f : 0f);
                }
            }
        }
        for (int m = 0; m < labels.length; m++) {
            model.putFloat(0f);
        }
        String dir = ModelInterpreter.getModelDir(app, name);
        new File(dir).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "model.tflite"))) {
            out.write(model.array());
        }
        Utils.writeToFile(dir, "vocabulary.json", columns.toString());
        JSONObject config = new JSONObject()
                .put("modelFile", "model.tflite").put("modelName", name).put("modelEngine", "tflite")
                .put("preprocessing", new JSONObject().put("type", "NGramVectorizer").put("params",
                        new JSONObject().put("vocabulary_file", "vocabulary.json").put("max_length", MAX_WORDS)))
                .put("postprocessings", new JSONArray().put(new JSONObject().put("type", "MaxProbability")
                        .put("params", new JSONObject().put("labels", new JSONArray(labels)))))
                .put("inputShapes", "1," + MAX_WORDS + "," + v).put("outputShapes", "1," + labels.length);
        Utils.writeToFile(dir, "config.json", config.toString());
    }
}
