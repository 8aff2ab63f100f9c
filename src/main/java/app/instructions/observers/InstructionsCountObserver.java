/*
 * Turns each data update carrying instruction data into a debug log line with the instruction
 * count. One shared instance serves every registration, since it holds no state.
 */
package app.instructions.observers;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.priribex.meserhadashtv.data.MHDataWrapper;
import com.priribex.meserhadashtv.data.get_instructions.GetInstructionsData;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/** A singleton object of InstructionsCountObserver class
* Logs the number of instructions in the received data
*/
public final class InstructionsCountObserver implements Observer {
    public static final InstructionsCountObserver INSTANCE = new InstructionsCountObserver();

    @Override
    public final void onChanged(Object t) {
        Integer num;
        List<GetInstructionsData.Instruction> instructions;
        // The cast throws ClassCastException if the observed value is not an MHDataWrapper, so
        // this observer only fits data of that type.
        GetInstructionsData getInstructionsData = (GetInstructionsData) ((MHDataWrapper) t).getData();
        // A missing payload and a missing list both end as a null count, while an empty list gives
        // 0, so "null" and "0" tell these cases apart.
        if (getInstructionsData == null || (instructions = getInstructionsData.getInstructions()) == null) {
            num = null;
        } else {
            num = Integer.valueOf(instructions.size());
        }
        // stringPlus appends the text form of num, so three instructions log "instructions: 3" and
        // a null count logs "instructions: null".
        String message = Intrinsics.stringPlus("instructions: ", num);
        Log.d("INSTRUCTIONS_TAG", message);
    }
}
