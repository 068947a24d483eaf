/*
 * Turns one text or an array of texts into two fixed-shape float arrays for a model, with its
 * settings read from JSON by getInstance through Gson. calculate splits each text into words with
 * a regex built from letters and digitChars. For each of the first maxWordsInLine words it builds
 * a one-hot character matrix (wordToCharacter, wordToIds, characterToId) and a metadata row
 * (capitalizationStyle followed by getCharacterWordContext). The result is kept in outputObject,
 * so calculate must run before getProcessedObject returns anything but an empty array.
 */
package ai.edward.assistant.machinelearning.preprocessing

import ai.edward.assistant.utils.Utils

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

import org.apache.commons.lang3.StringUtils

class WordsCharsAndMetadata: Preprocessing<Any, Any> {

    @SerializedName("lower_str")
    private var lowerStr: Boolean = false
    /**
     * Sets the number of rows in each character matrix; longer words keep only their last
     * maxWordLength characters.
     */
    @SerializedName("max_word_length")
    private var maxWordLength: Int = 0
    @SerializedName("max_words_in_line")
    private var maxWordsInLine: Int = 0
    @SerializedName("strip_accents")
    private var stripAccents: Boolean = false
    @SerializedName("use_sentence_boundary_for_word_context")
    private var useSentenceBoundaryForWordContext: Boolean = false
    /**
     * Together with digitChars, forms the character class that decides what counts as a word.
     */
    @SerializedName("letters")
    private var letters: String = ""
    /**
     * Alphabet for character ids, where position i maps to id i+1.
     */
    @SerializedName("word_characters")
    private var wordCharacters: String = ""
    // expected to contain "lower", "upper", "capitalized" and "mixed"
    @SerializedName("capitalization_styles")
    private var capitalizationStyles: List<String> = arrayListOf("")
    /**
     * Wrapped around each non-empty word before truncation, so it marks both ends of the word.
     */
    @SerializedName("word_boundary_char")
    private var wordBoundaryChar: String = ""
    /**
     * Each character gets one metadata slot, set when it is the last non-blank character before a
     * word.
     */
    @SerializedName("context_chars")
    private var contextChars: String = ""
    @SerializedName("digit_chars")
    private var digitChars: String = ""
    /**
     * When non-empty, replaces every digitChars character in a word before encoding.
     */
    @SerializedName("digit_token")
    private var digitToken: String = ""

    /**
     * Holds the result of the latest calculate, with chars at [0] and metadata at [1]; each call
     * replaces it.
     */
    private var outputObject: Array<Any?> = arrayOfNulls<Any>(0)

    /**
     * Returns the array instance that calculate filled, not a copy.
     */
    override fun getProcessedObject(): Any = this.outputObject

    @Throws(IncorrectObjectException::class)
    override fun calculate(textObject: Any) {
        if (textObject is String) {
            XLog.Log.d(TAG, "input object is string")
            this.preprocessStringAsCharsAndWordsMetadata(arrayOf(textObject))
        } else if (textObject is Array<*> && textObject.isArrayOf<String>()) {
            XLog.Log.d(TAG, "input object is array")
            // isArrayOf checks the array's runtime element type, so an Array<Any> holding only
            // strings falls through to the exception.
            @Suppress("UNCHECKED_CAST")
            this.preprocessStringAsCharsAndWordsMetadata(textObject as Array<String>)
        } else {
            throw IncorrectObjectException("Passed object should be String!")
        }
    }

    private fun preprocessStringAsCharsAndWordsMetadata(listOfTextToProcess: Array<String>) {
        // Output:
        //  [0] one-hot encoded characters per text: [text][word][char position][char id]
        //  [1] metadata per text: [text][word][capitalization style + word context]
        // Lines with fewer than maxWordsInLine words are padded with empty words.
        this.outputObject = arrayOfNulls<Any>(2);
        val chars = arrayOfNulls<Array<Array<FloatArray>>>(listOfTextToProcess.size);
        val metadata = arrayOfNulls<Array<FloatArray>>(listOfTextToProcess.size);
        for ((index, textToProcess) in listOfTextToProcess.withIndex()) {
            var processedText = textToProcess;
            if(stripAccents) {
                processedText = textToProcess.stripAccents();
            }
            val inputCharacters = ArrayList<Array<FloatArray>>()
            val inputMetadata = ArrayList<FloatArray>()
            // Words are maximal runs of characters from letters and digitChars; anything else,
            // such as spaces or punctuation, separates them.
            val encodingPattern = Regex("[$letters$digitChars]+");
            val words = encodingPattern.findAll(processedText)
            // Ends as the index of the last match, counting words beyond maxWordsInLine too, or
            // stays -1 when the text has no words.
            var lastWordIndex: Int = -1
            for ((wordIndex, word) in words.withIndex()) {
                if(wordIndex < maxWordsInLine) {
                    val wordText = word.value
                    val wordRange = word.range
                    // Uses processedText, so word ranges and context positions refer to the
                    // accent-stripped text.
                    inputMetadata.add(capitalizationStyle(wordText) + getCharacterWordContext(processedText, wordRange, encodingPattern))
                    inputCharacters.add(wordToCharacter(wordText))
                }
                lastWordIndex = wordIndex
            }
            // Pads up to maxWordsInLine rows: with a limit of 3, "Hi there" leaves lastWordIndex
            // at 1, so one empty word is added at index 2. When there are more words than the
            // limit, the range is empty.
            for (noWordIndex: Int in lastWordIndex+1..maxWordsInLine-1){
                val emptyWordText = "";
                val emptyWordRange = (0..0);
                // An empty word yields all-zero rows, because capitalizationStyle needs two
                // characters and getCharacterWordContext skips an empty sentence.
                inputMetadata.add(capitalizationStyle(emptyWordText) + getCharacterWordContext(emptyWordText, emptyWordRange, encodingPattern))
                // The empty word gets no boundary characters, so its character matrix is all
                // zeros.
                inputCharacters.add(wordToCharacter(emptyWordText))
            }

            chars[index] = inputCharacters.toTypedArray()
            metadata[index] = inputMetadata.toTypedArray()

        }
        outputObject[0] = chars
        outputObject[1] = metadata
        XLog.Log.d(TAG, "Calculating completed!")
    }

    private fun wordToCharacter(word: String): Array<FloatArray> {
        var processedWord = word.trim()
        if (digitToken.length > 0) {
            // Each digit is replaced on its own, so if 4 and 2 are in digitChars, "42" with token
            // "0" becomes "00"; a longer token lengthens the word before truncation.
            processedWord = "[$digitChars]".toRegex().replace(processedWord, digitToken)
        }

        if (lowerStr) {
            processedWord = processedWord.toLowerCase()
        }

        if (wordBoundaryChar.length > 0 && processedWord.length > 0) {
            processedWord = wordBoundaryChar + processedWord + wordBoundaryChar
        }

        if (maxWordLength > 0) {
            // Keeps the suffix: with boundary "#" and a limit of 4, "hello" becomes "#hello#" and
            // then "llo#".
            processedWord = processedWord.takeLast(maxWordLength)
        }

        // Rows are character positions and columns are ids; column 0 collects characters missing
        // from wordCharacters, and rows past the word's end stay zero.
        val onesArray = Array(maxWordLength) {FloatArray(wordCharacters.length+1) { 0.0f }}
        val intArray = wordToIds(processedWord, wordCharacters)
        for ((index, item) in intArray.withIndex()) {
            onesArray[index][item] = 1.0f
        }

        return onesArray
    }


    private fun wordToIds(word : String, wordCharacters: String): Array<Int> {
        val array = Array<Int>(word.length) { 0 }
        for ((index, character) in word.withIndex()) {
            val id = characterToId(character, wordCharacters)
            array[index] = id
        }
        return array
    }

    // id 0 is reserved for characters missing from wordCharacters
    private fun characterToId(character: Char, wordCharacters: String): Int {
        // With "abc", 'a' maps to 1, 'c' to 3 and 'z' to 0.
        return wordCharacters.indexOf(character) + 1
    }

    private fun capitalizationStyle(text: String): FloatArray {
        // Has one slot per configured style, and at most one slot is set.
        val array = FloatArray(capitalizationStyles.size) { 0.0f }
        // Words shorter than two characters, or starting with a character that has no case such as
        // a digit, get an all-zero vector.
        if (text.length >= 2 && text[0].lowercaseChar() != text[0].uppercaseChar()) {
            var singleWordAsLower = text.toLowerCase()
            var singleWordAsUpper = text.toUpperCase()
            // Checked in order: "hello" is lower, "HELLO" upper, "Hello" capitalized and "hEllo"
            // mixed; "Hello42" still counts as capitalized because digits are unchanged by
            // lowering.
            if (singleWordAsLower == text) {
                array[capitalizationStyles.indexOf("lower")] = 1.0f
            } else if (singleWordAsUpper == text) {
                array[capitalizationStyles.indexOf("upper")] = 1.0f
            } else {
                val upperFirstLetter = text[0].uppercaseChar() == text[0]
                val textWithoutFirstLetterLowered = text.substring(1, text.length).toLowerCase()
                if (upperFirstLetter && textWithoutFirstLetterLowered == text.substring(1, text.length)) {
                    array[capitalizationStyles.indexOf("capitalized")] = 1.0f
                } else {
                    array[capitalizationStyles.indexOf("mixed")] = 1.0f
                }
            }
        }

        return array
    }

    private fun getCharacterWordContext(sentence: String, wordRangeInSentence: IntRange, regex: Regex): FloatArray {
        // Has one slot per contextChars character and, with the sentence-boundary flag, a
        // last-word slot at size-2 and a first-word slot at size-1.
        val array = FloatArray(contextChars.length + if(useSentenceBoundaryForWordContext) 2 else 0) { 0.0f }
        if(!sentence.isEmpty()) {
            if(useSentenceBoundaryForWordContext) {
                // The word is last when no regex word occurs after its range, and first when none
                // occurs before it.
                val restOfTheText = sentence.substring(wordRangeInSentence.endInclusive+1)
                val wordsAfter = regex.findAll(restOfTheText)
                val isTheWordTheLastInTheSentence = wordsAfter.any() == false;
                if(isTheWordTheLastInTheSentence) {
                    array[array.size - 2] = 1.0f;
                }
                val textBeforeTheWord = sentence.substring(0, wordRangeInSentence.start)
                val wordsBefore = regex.findAll(textBeforeTheWord)
                val isTheWordTheFirstInTheSentence = wordsBefore.any() == false;
                if(isTheWordTheFirstInTheSentence) {
                    array[array.size - 1] = 1.0f;
                }
            }
            // Only the last non-whitespace character before the word counts: with contextChars
            // ",." and text "Hi, you", the word "you" sets slot 0, and with the flag also its
            // last-word slot.
            val textBefore = sentence.substring(0, wordRangeInSentence.start)
            val textBeforeTrimmed = textBefore.trim()
            if(textBeforeTrimmed.length > 0) {
                val lastCharOfTheTextBefore = textBeforeTrimmed.get(textBeforeTrimmed.length - 1)
                if(contextChars.contains(lastCharOfTheTextBefore)) {
                    array[contextChars.indexOf(lastCharOfTheTextBefore)] = 1.0f
                }
            }
        }
        return array;
    }

    /**
     * As a member extension it can be called only within this class's scope; after
     * StringUtils.stripAccents it maps every ł to l.
     */
    fun String.stripAccents(): String {
        val stripedAccentsString: String = StringUtils.stripAccents(this)
        return "ł".toRegex().replace(stripedAccentsString, "l")
    }

    companion object {
        private const val TAG = "WordsCharsAndMetadata"

        @Throws(IncorrectParamsException::class)
        fun getInstance(params: JsonObject): WordsCharsAndMetadata {
            try {
                // Gson fills fields by their SerializedName keys, and keys absent from params keep
                // the defaults above.
                return Gson().fromJson(params, WordsCharsAndMetadata::class.java)
            } catch (e:Exception) {
                // Any parse failure is passed to Utils.sendErrorReport and rethrown as
                // IncorrectParamsException carrying the original cause.
                val message = "Bad params in configuration! ${e.message}"
                Utils.sendErrorReport(message, e)
                throw IncorrectParamsException(message, e)
            }
        }
    }
}
