package ai.edward.assistant.machinelearning.preprocessing;

import ai.edward.assistant.utils.Utils;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Encodes each text as a sequence of its n-grams, one one-hot row per n-gram found in the model's
 * vocabulary: float[texts][max_length][vocabulary size]. The text dimension is the batch that
 * ModelInterpreter splits by the first input shape dimension, so the model's input shape reads
 * "1,max_length,vocabulary size".
 *
 * Params (the preprocessing "params" of config.json):
 * <ul>
 * <li>vocabulary_file: a JSON object in the model's directory that maps each n-gram to its column,
 * e.g. {"hello": 0, "hello world": 1}; required</li>
 * <li>max_length: rows per text; longer sequences are cut, shorter ones end in all-zero rows;
 * required</li>
 * <li>analyzer: "word" (n-grams of words, joined by one space) or "char" (n-grams of characters,
 * white space runs read as one space); default "word"</li>
 * <li>ngram_range: [min, max] n-gram sizes; default [1, 1]</li>
 * <li>lowercase: default true</li>
 * </ul>
 * The rows come ordered by n-gram size, then by position. N-grams missing from the vocabulary get
 * no row.
 */
public class NGramVectorizer implements Preprocessing<Object, Object> {
    private static final String TAG = "NGramVectorizer";

    private static final String ANALYZER_WORD = "word";
    private static final String ANALYZER_CHAR = "char";
    // a word is a run of letters and digits; everything else separates words
    private static final Pattern WORD_PATTERN = Pattern.compile("[\\p{L}\\p{N}]+");

    private final Map<String, Integer> vocabulary;
    private final int vocabularySize;
    private final int maxLength;
    private final String analyzer;
    private final int minN;
    private final int maxN;
    private final boolean lowercase;

    private float[][][] outputObject = new float[0][][];

    public NGramVectorizer(String modelDir, JsonObject params) throws IncorrectParamsException {
        try {
            String vocabularyFile = params.get("vocabulary_file").getAsString();
            maxLength = params.get("max_length").getAsInt();
            analyzer = params.has("analyzer") ? params.get("analyzer").getAsString() : ANALYZER_WORD;
            if (params.has("ngram_range")) {
                JsonArray range = params.getAsJsonArray("ngram_range");
                minN = range.get(0).getAsInt();
                maxN = range.get(1).getAsInt();
            } else {
                minN = 1;
                maxN = 1;
            }
            lowercase = !params.has("lowercase") || params.get("lowercase").getAsBoolean();

            String vocabularyJson = Utils.readFromFile(modelDir, vocabularyFile);
            vocabulary = new Gson().fromJson(vocabularyJson, new TypeToken<HashMap<String, Integer>>() {
            }.getType());
            if (vocabulary == null || vocabulary.isEmpty()) {
                throw new IllegalArgumentException("Empty or missing vocabulary: " + modelDir + vocabularyFile);
            }
            if (maxLength <= 0 || minN <= 0 || maxN < minN
                    || !(ANALYZER_WORD.equals(analyzer) || ANALYZER_CHAR.equals(analyzer))) {
                throw new IllegalArgumentException("max_length: " + maxLength + ", ngram_range: ["
                        + minN + ", " + maxN + "], analyzer: " + analyzer);
            }
        } catch (Exception e) {
            throw new IncorrectParamsException("Bad params in configuration! " + e.getMessage(), e);
        }
        int maxIndex = -1;
        for (Integer index : vocabulary.values()) {
            maxIndex = Math.max(maxIndex, index);
        }
        vocabularySize = maxIndex + 1;
    }

    @Override
    public Object getProcessedObject() {
        return outputObject;
    }

    /**
     * Takes one String or a String[] of texts.
     */
    @Override
    public void calculate(Object textObject) throws IncorrectObjectException {
        String[] texts;
        if (textObject instanceof String) {
            texts = new String[]{(String) textObject};
        } else if (textObject instanceof String[]) {
            texts = (String[]) textObject;
        } else {
            throw new IncorrectObjectException("Passed object should be String!");
        }
        float[][][] output = new float[texts.length][maxLength][vocabularySize];
        for (int t = 0; t < texts.length; t++) {
            int row = 0;
            for (String nGram : nGrams(texts[t])) {
                if (row >= maxLength) {
                    break;
                }
                Integer column = vocabulary.get(nGram);
                if (column != null && column >= 0) {
                    output[t][row][column] = 1.0f;
                    row++;
                }
            }
        }
        outputObject = output;
        XLog.Log.d(TAG, "Calculating completed!");
    }

    private List<String> nGrams(String text) {
        String processedText = lowercase ? text.toLowerCase(Locale.getDefault()) : text;
        List<String> units = new ArrayList<>();
        String separator;
        if (ANALYZER_CHAR.equals(analyzer)) {
            String collapsed = processedText.replaceAll("\\s+", " ");
            for (int i = 0; i < collapsed.length(); i++) {
                units.add(String.valueOf(collapsed.charAt(i)));
            }
            separator = "";
        } else {
            Matcher matcher = WORD_PATTERN.matcher(processedText);
            while (matcher.find()) {
                units.add(matcher.group());
            }
            separator = " ";
        }
        List<String> result = new ArrayList<>();
        for (int n = minN; n <= maxN; n++) {
            for (int i = 0; i + n <= units.size(); i++) {
                StringBuilder nGram = new StringBuilder(units.get(i));
                for (int k = i + 1; k < i + n; k++) {
                    nGram.append(separator).append(units.get(k));
                }
                result.add(nGram.toString());
            }
        }
        return result;
    }
}
