package calrivex.operationsystem;

import calrivex.MainControl;

import scriptinterface.execution.returnvalues.ExecutionReturn;

/**
 * A graph operation listed as an algorithm; its progress output is hidden when it ends.
 */
public abstract class GraphAlgorithm extends GraphOperation {

	@Override
	protected ExecutionReturn execute(MainControl mainControl, OperationArguments args) {
		// The finally block hides the progress output even on an error, an interruption, or when
		// no graph exists.
		try {
			return super.execute(mainControl, args);
		} finally {
			mainControl.getUserInterface().hideProgressOutput();
		}
	}
}
