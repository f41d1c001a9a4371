package com.jalvolio.app.mdm.supplier.rule;

import com.jalvolio.model.mdm.Supplier;

/**
 * What a {@link SupplierMasterRule} did with a supplier: the supplier it produced (new master,
 * linked master or the match the supplier duplicates), the follow-up action, the parent propagate
 * option of a new master, and whether the supplier was copied into another data source.
 */
class SupplierMasterStatus {

	private Supplier _supplier;

	private ResultAction _resultAction;

	private int _parentPropagateOption;

	private boolean _clonedSupplier;

	static enum ResultAction {
		DUPLICATED, LINKED_TO_MASTER, SEND_TO_WORKFLOW, RESOLVE_HIERARCHY_MANUALLY
	}

	void setSupplier(Supplier supplier) {
		_supplier = supplier;
	}

	void setResultAction(ResultAction resultAction) {
		_resultAction = resultAction;
	}

	int getParentPropagateOption() {
		return _parentPropagateOption;
	}

	void setParentPropagateOption(int parentPropagateOption) {
		_parentPropagateOption = parentPropagateOption;
	}

	void setClonedSupplier(boolean clonedSupplier) {
		_clonedSupplier = clonedSupplier;
	}
}
