/*
 * Runs a TensorFlow Lite model described by a ModelConfiguration. The constructor picks the
 * preprocessing and postprocessing implementations named in the config and memory-maps the model
 * file. A run then preprocesses the input, feeds the resulting arrays to the interpreter and
 * passes the raw outputs through each postprocessing step. The static helpers build a new instance
 * for every call and either run it on the caller's thread or start a worker thread that reports
 * through a Callback. An instance supports only one run, because every run closes the interpreter
 * in a finally block.
 */
package ai.edward.assistant.machinelearning;

import ai.edward.assistant.machinelearning.postprocessing.ArgMax;
import ai.edward.assistant.machinelearning.postprocessing.MaxProbability;
import ai.edward.assistant.machinelearning.postprocessing.Postprocessing;
import ai.edward.assistant.machinelearning.preprocessing.IncorrectObjectException;
import ai.edward.assistant.machinelearning.preprocessing.IncorrectParamsException;
import ai.edward.assistant.machinelearning.preprocessing.NGramVectorizer;
import ai.edward.assistant.machinelearning.preprocessing.Preprocessing;
import ai.edward.assistant.machinelearning.preprocessing.WordsCharsAndMetadata;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.os.SystemClock;

import com.elvishew.xlog.XLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Array;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;

public class ModelInterpreter {
    public static final String TAG = "ModelInterpreter";

    private static final String PREPROCESSING_N_GRAM_VECTORIZER = "NGramVectorizer";
    private static final String PREPROCESSING_WORDS_CHARS_AND_METADATA = "WordsCharsAndMetadata";
    private static final String POSTPROCESSING_MAX_PROBABILITY = "MaxProbability";
    private static final String POSTPROCESSING_ARG_MAX = "ArgMax";
    /**
     * mModelEngine stays 0 for any engine string other than tflite; then nothing is loaded, and a
     * run ends in the "Check config" exception.
     */
    private static final int MODEL_ENGINE_TF_LITE = 1;
    private int mModelEngine;
    private String mModelName;
    private Interpreter mTFLiteModel;
    private Preprocessing<Object, Object> mPreprocessing;
    /**
     * Filled in config order; postprocessing types it does not recognise are skipped.
     */
    private ArrayList<Postprocessing<Object>> mPostprocessings = new ArrayList<>();
    private MappedByteBuffer mTFLiteModelFile;
    private Callback mCallback;
    /**
     * The input shapes decide whether the model gets one call with all inputs or one call per
     * input.
     */
    private String mInputShapes;
    private String mOutputShapes;

    /**
     * Loads the config by model name and runs synchronously, so the caller blocks through model
     * loading and inference; errors are thrown to the caller.
     */
    public static List<ModelOutputListEntry> runMLModelOnCurrentThread(Context appContext, String modelName, Object sequence) throws Exception {
        XLog.Log.d(TAG, "runMLModelOnCurrentThread: " + modelName);
        ModelConfiguration configuration = ModelConfiguration.getByName(appContext, modelName);
        return runMLModelOnCurrentThread(appContext, configuration, sequence);
    }

    public static List<ModelOutputListEntry> runMLModelOnCurrentThread(Context appContext, ModelConfiguration modelConfiguration, Object input) throws Exception {
        XLog.Log.d(TAG, "runMLModelOnCurrentThread: name from config:" + modelConfiguration.getModelName());

        ModelInterpreter modelInterpreter = newBuilder()
                .setAppContext(appContext)
                .setConfiguration(modelConfiguration)
                .setCallback(null)
                .build();

        return modelInterpreter.runModelOnCurrentThread(input);
    }

    /**
     * Starts an asynchronous run and returns the configuration at once, before any result exists.
     * A failure while loading the config or building the interpreter reaches onFailure on the
     * calling thread. Results and run errors arrive later on the worker thread. If the config
     * itself fails to load, null is returned.
     */
    public static ModelConfiguration runMLModel(Context appContext, String modelName, Object sequence, Callback callback) {
        ModelConfiguration configuration = null;
        try {
            XLog.Log.d(TAG, "runMLModel: " + modelName);
            configuration = ModelConfiguration.getByName(appContext, modelName);
            ModelInterpreter modelInterpreter = newBuilder()
                    .setAppContext(appContext)
                    .setConfiguration(configuration)
                    .setCallback(callback)
                    .build();

            modelInterpreter.runModel(sequence);
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error running model! " + Utils.formatThrowableToString(e));
            if (callback != null) {
                callback.onFailure(e);
            }
        }
        return configuration;
    }

    public static MachineLearningModelConfigBuilder newBuilder() {
        return new MachineLearningModelConfigBuilder();
    }

    /**
     * Builds the whole pipeline at once: the model file is mapped and the native interpreter
     * created here, so creating an instance reads files. A preprocessing type other than the two
     * known names leaves mPreprocessing null, so a later run skips the model and throws.
     */
    private ModelInterpreter(Context appContext, ModelConfiguration configuration, Callback callback) throws IncorrectParamsException, IOException {
        mCallback = callback;
        mModelName = configuration.getModelName();
        String modelPath = getModelPath(appContext, configuration.getModelName(), configuration.getModelFile());
        if (ModelConfiguration.MODEL_ENGINE_TF_LITE.equals(configuration.getModelEngine())) {
            mModelEngine = MODEL_ENGINE_TF_LITE;
        }
        if (mModelEngine == MODEL_ENGINE_TF_LITE) {
            if (PREPROCESSING_N_GRAM_VECTORIZER.equals(configuration.getPreprocessing().getType())) {
                String modelDir = getModelDir(appContext, configuration.getModelName());
                mPreprocessing = new NGramVectorizer(modelDir, configuration.getPreprocessing().getParams());
            } else if (PREPROCESSING_WORDS_CHARS_AND_METADATA.equals(configuration.getPreprocessing().getType())) {
                mPreprocessing = WordsCharsAndMetadata.Companion.getInstance(configuration.getPreprocessing().getParams());
            }
            for (ModelConfiguration.Processing postprocessing : configuration.getPostprocessings()) {
                if (POSTPROCESSING_MAX_PROBABILITY.equals(postprocessing.getType())) {
                    mPostprocessings.add(MaxProbability.buildFromJson(postprocessing.getParams()));
                } else if (POSTPROCESSING_ARG_MAX.equals(postprocessing.getType())) {
                    mPostprocessings.add(ArgMax.buildFromJson(postprocessing.getParams()));
                }
            }

            XLog.Log.d(TAG, "Loading model file");
            mTFLiteModelFile = loadModelFile(modelPath);
            mTFLiteModel = new Interpreter(mTFLiteModelFile);
            XLog.Log.d(TAG, "Model loaded");
            mInputShapes = configuration.getInputShapes();
            mOutputShapes = configuration.getOutputShapes();
        }
    }

    /**
     * Allocates an empty float output buffer from one comma-separated shape: 1,5 gives float[1][5]
     * and 2,3,4 gives float[2][3][4]. The element type is primitive float, because
     * float[].class.getComponentType() is float.class.
     */
    private Object createMultiDimFloatArray(String shapes) throws NumberFormatException {
        String[] numbers = shapes.split(",");
        int[] dimensions = new int[numbers.length];
        for (int k = 0; k < numbers.length; k++) {
            dimensions[k] = Integer.parseInt(numbers[k]);
        }
        return Array.newInstance(float[].class.getComponentType(), dimensions);
    }

    /**
     * With more than one input shape, all inputs go into a single runForMultipleInputsOutputs
     * call, and only output index 0 is filled. With one input shape, each prepared input gets its
     * own run and its own output buffer. close runs in finally, so the interpreter is released
     * even when something fails, and a second call on the same instance finds it null and throws.
     */
    private List<ModelOutputListEntry> runModelOnCurrentThread(final Object sequence) throws Exception {
        List<ModelOutputListEntry> outputList = null;
        try {
            long startTime = SystemClock.elapsedRealtime();
            if (mModelEngine == MODEL_ENGINE_TF_LITE) {
                // If the engine is not tflite, preprocessing is missing or the model is already
                // closed, outputList stays null and the "Check config" exception below is thrown.
                if (mPreprocessing != null && mTFLiteModel != null) {
                    Object[] inputs = runPreprocessing(sequence);

                    List<Object> vectorsList = new ArrayList<>();
                    List<Integer> dimensions = ProcessingUtils.getNumDimensions(mInputShapes);

                    if (dimensions.size() > 1) {
                        Object vectors = createMultiDimFloatArray(mOutputShapes);  // create an array with correct dimension and its shape
                        Map<Integer, Object> outputMap = new HashMap<>();
                        outputMap.put(0, vectors);
                        mTFLiteModel.runForMultipleInputsOutputs(inputs, outputMap);
                        vectorsList.add(outputMap.get(0));
                    } else {
                        for (Object input : inputs) {
                            Object vectors = createMultiDimFloatArray(mOutputShapes);  // create an array with correct dimension and its shape
                            mTFLiteModel.run(input, vectors);
                            vectorsList.add(vectors);
                        }
                    }

                    // Because the list starts empty, a config with no postprocessing steps returns
                    // an empty result instead of throwing. Each step receives the full list of raw
                    // outputs, not the result of the step before it.
                    outputList = new ArrayList<>();
                    for (int i = 0; i < mPostprocessings.size(); i++) {  // every postprocessing is calculated, the output of the last one is returned
                        mPostprocessings.get(i).calculate(vectorsList, mOutputShapes);
                        if (i == mPostprocessings.size() - 1) {
                            outputList = mPostprocessings.get(i).getOutputList();
                        }
                    }
                }
            }
            long endTime = SystemClock.elapsedRealtime();
            long timecost = endTime - startTime;
            XLog.Log.d(TAG, "Timecost to run ML model (" + mModelName + "): " + Long.toString(timecost));
        } finally {
            close();
        }
        if (outputList != null) {
            return outputList;
        } else {
            throw new Exception("Error running model! Check config!");
        }
    }

    /**
     * Runs the same synchronous pipeline on a new thread for each call, so both callbacks run off
     * the calling thread, and UI work in them has to be posted to the main thread.
     */
    private void runModel(final Object sequence) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ModelOutputListEntry> outputList = runModelOnCurrentThread(sequence);
                    if (mCallback != null) {
                        mCallback.onSuccess(outputList);
                    }
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Error running model! " + Utils.formatThrowableToString(e));
                    if (mCallback != null) {
                        mCallback.onFailure(e);
                    }
                }
            }
        });
        thread.start();
    }

    /**
     * Turns the preprocessed object into the inputs for the model. With several input shapes, the
     * object must be an array, and each of its elements becomes one input. With one shape, that
     * shape's rank must match the object's rank, or no inputs are returned. A rank-3 object is
     * split along its first axis, and any other rank is passed on as a single input.
     */
    private Object[] runPreprocessing(final Object sequence) throws IncorrectObjectException {
        mPreprocessing.calculate(sequence);
        Object vectorsArray = mPreprocessing.getProcessedObject();
        List<Integer> inputShapeDimensions = ProcessingUtils.getNumDimensions(mInputShapes);
        Object[] inputs = new Object[0];
        if (inputShapeDimensions.size() > 1) {
            if (vectorsArray != null && vectorsArray.getClass().isArray()) {
                inputs = (Object[]) vectorsArray;
            }
        } else if (inputShapeDimensions.size() > 0 && inputShapeDimensions.get(0) == ProcessingUtils.getNumDimensions(vectorsArray)) {
            inputs = new Object[1];
            if (inputShapeDimensions.get(0) == 3) {
                // With shape 1,20,30 and a float[4][20][30] object, batchSize is 1, and the loop
                // produces four inputs, each a float[1][20][30] that wraps the slice
                // floatArray[j].
                int batchSize = ProcessingUtils.getLengthFromShape(0, 0, mInputShapes);
                float[][][] floatArray = (float[][][]) vectorsArray;

                int channelsNumber = floatArray.length / batchSize;
                inputs = new Object[channelsNumber];
                for (int j = 0; j < channelsNumber; j++) {
                    float[][][] batch = new float[batchSize][][];
                    batch[0] = floatArray[j];
                    inputs[j] = batch;
                }
            } else {
                inputs[0] = vectorsArray;
            }
        }
        return inputs;
    }

    /**
     * Releases the native interpreter and drops the mapped buffer; the null check lets close be
     * called more than once.
     */
    public void close() {
        if (mTFLiteModel != null) {
            mTFLiteModel.close();
        }
        mTFLiteModel = null;
        mTFLiteModelFile = null;
    }

    // Maps the model file into memory read-only
    private MappedByteBuffer loadModelFile(String modelPath) throws IOException {
        XLog.Log.d(TAG, "modelPath: " + modelPath);
        File file = new File(modelPath);

        // try-with-resources closes the file as soon as the mapping exists, and the
        // MappedByteBuffer stays usable after its channel is closed.
        try (RandomAccessFile raFile = new RandomAccessFile(file, "r")) {
            FileChannel inChannel = raFile.getChannel();
            long fileSize = inChannel.size();

            MappedByteBuffer mappedByteBuffer = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileSize);
            return mappedByteBuffer;
        }
    }

    /**
     * For model demo and file model.tflite this gives
     * <filesDir>/machineLearning/models/demo/model.tflite.
     */
    public static String getModelPath(Context appContext, String modelName, String modelFile) {
        return getModelDir(appContext, modelName) + modelFile;
    }

    /**
     * The trailing slash lets getModelPath append the file name directly.
     */
    public static String getModelDir(Context appContext, String modelName) {
        return appContext.getFilesDir() + "/machineLearning/models/" + modelName + "/";
    }

    /**
     * Holds the three constructor arguments; all loading happens in build, and any field left
     * unset is passed to the constructor as null.
     */
    public static class MachineLearningModelConfigBuilder {
        private Context appContext;
        private ModelConfiguration configuration;
        private Callback callback;

        public MachineLearningModelConfigBuilder setAppContext(Context appContext) {
            this.appContext = appContext;
            return this;
        }

        public MachineLearningModelConfigBuilder setConfiguration(ModelConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public MachineLearningModelConfigBuilder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ModelInterpreter build() throws IncorrectParamsException, IOException {
            return new ModelInterpreter(this.appContext, this.configuration, this.callback);
        }
    }

    /**
     * Receives the outcome of runMLModel: onSuccess gets the output of the last postprocessing
     * step, and onFailure gets the exception from loading or running.
     */
    public interface Callback {
        void onSuccess(List<ModelOutputListEntry> outputList);

        void onFailure(Exception e);
    }
}
