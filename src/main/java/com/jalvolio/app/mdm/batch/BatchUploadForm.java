/*
 * Adds supplier results to the batch upload form. For a saved upload whose definition targets
 * suppliers, it shows the mastered and duplicate counts and adds two related tabs listing uploaded
 * objects with status "master_created" and "duplicate". For any other upload, the count controls
 * are hidden.
 */
package com.jalvolio.app.mdm.batch;

import com.jalvolio.app.admin.batchupload.BatchUploadObjectsTab;
import com.jalvolio.i18n.MessageVSM;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.model.BatchUploadDefinition;
import com.jalvolio.model.mdm.BatchUpload;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.or.Persistent;
import com.jalvolio.ui.form.control.FormControl;

import java.util.ArrayList;
import java.util.List;

public class BatchUploadForm extends
		com.jalvolio.app.admin.batchupload.BatchUploadForm {
	
	private BatchUploadObjectsTab _masteredObjectsTab = null;
	private BatchUploadObjectsTab _duplicateObjectsTab = null;
	
	private FormControl _masteredCount;
	private FormControl _duplicatesCount;
	
	public BatchUploadForm() {
		setShowReleatedObjectActions(false);		
	}
	
	protected void addAdditionalControls() {
		
		_masteredCount = addControl(BatchUpload.MASTERED_COUNT);
		_duplicatesCount = addControl(BatchUpload.DUPLICATES_COUNT);
	}
	
	@Override
	public void setObject(Persistent object) {
		super.setObject(object);
		
		com.jalvolio.model.BatchUpload batchUpload = (com.jalvolio.model.BatchUpload) object;
		BatchUploadDefinition uploadDefinition = batchUpload.getUploadDefinition();
		
		if (batchUpload.isSaved() && Supplier.DEFINITION.getClassName().equals(uploadDefinition.getObjectClassName())) {
			BusinessObjectDefinition objectDefinition = 
				BusinessObjectDefinition.getInstance(uploadDefinition.getObjectClassName());
			
			List<String> statusList = new ArrayList<String>();
			
			// Tabs are built once, from the first qualifying upload, and then reused; later calls
			// only refresh their counts.
			if (_masteredObjectsTab == null) {
				statusList.add("master_created");
				_masteredObjectsTab = new BatchUploadObjectsTab(objectDefinition, batchUpload, statusList, MessageVSM.MASTERED);
				// Both tabs only list objects, with their data actions turned off.
				_masteredObjectsTab.setShowDataActions(false);
				addRelatedTab(_masteredObjectsTab);
			}
			
			_masteredObjectsTab.displayCount(object);
			
			// A fresh list, so the duplicates tab does not share the mastered tab's status list.
			statusList = new ArrayList<String>();
			
			if (_duplicateObjectsTab == null) {
				statusList.add("duplicate");
				_duplicateObjectsTab = new BatchUploadObjectsTab(objectDefinition, batchUpload, statusList, MessageVSM.DUPLICATES);
				_duplicateObjectsTab.setShowDataActions(false);
				addRelatedTab(_duplicateObjectsTab);
			}
			
			_duplicateObjectsTab.displayCount(object);
			
			_masteredCount.setVisible(true);
			_duplicatesCount.setVisible(true);
		}
		else {
			_masteredCount.setVisible(false);
			_duplicatesCount.setVisible(false);
		}
		
	}

}
