/*
 * Holds the shared logic of the supplier master rules, which decides whether a supplier becomes a
 * new master record, is linked to an existing master, is marked as a duplicate, or is sent to
 * workflow. The data source rule passed to setDataSourceRule supplies the thresholds and the
 * action that drive createMasterOrMarkDuplicate. That method runs a fuzzy match search and calls
 * createMaster only when nothing matches and the supplier is not already a duplicate. Both paths
 * call canMasterSupplier first, which can stop processing on an unresolved parent hierarchy and
 * records the parent propagation option that createMaster copies to the new master.
 */
package com.jalvolio.app.mdm.supplier.rule;

import com.ibm.emptoris.ssm.indexserver.mdm.ClosestSupplierMatchSearchHelper;
import com.jalvolio.app.gateway.GatewayProperties;
import com.jalvolio.app.mdm.integration.DataSourceProcessor;
import com.jalvolio.app.mdm.integration.DataSourceProcessorFactory;
import com.jalvolio.app.mdm.matching.MatchingCriteria;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.model.ApplicationUser;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.DataSourceRule;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

abstract class AbstractSupplierMasterRule implements SupplierMasterRule {

	/**
	 * Must be set before a rule applies, because createMasterOrMarkDuplicate reads its thresholds
	 * and action directly.
	 */
	protected DataSourceRule _dataSourceRule;
	
	protected SupplierManager _supplierManager = SupplierManager.getInstance();
	
	@Override
	public void setDataSourceRule(DataSourceRule dataSourceRule) {
		_dataSourceRule = dataSourceRule;
	}

	protected DataSourceRule getDataSourceRule() {
		return _dataSourceRule;
	}

	protected SupplierManager getSupplierManager() {
		return _supplierManager;
	}

	/**
	 * Returns a status holding the new master, or, when canMasterSupplier refuses, the status it
	 * filled with no supplier. Contacts, addresses and phones are each saved, then committed
	 * together before the master data source processor receives the new master.
	 */
	protected SupplierMasterStatus createMaster(Supplier supplier)
			throws PersistenceException, Exception {
			SupplierMasterStatus status = new SupplierMasterStatus();
			if(!canMasterSupplier(supplier, status)) {
				return status;
			}

			// The value is 0 when the parent is already mastered and 3 when an external supplier's
			// parent is not; a supplier without a parent keeps the status default.
			int parentPropagateOption = status.getParentPropagateOption();
			DataSource masterDs = DataSource.getMaster();
			Supplier masterSupplier = supplier.createMasterRecord(masterDs);
			supplier.setMasterRecord(masterSupplier);
			supplier.setPrimarySource(true);
			// Every application user attached to the source supplier is moved to the master and
			// saved.
			ObjectQuery<ApplicationUser> query = com.jalvolio.model.mdm.ApplicationUser.select()
					.where(com.jalvolio.model.mdm.ApplicationUser.SUPPLIER.isEqualTo(supplier));
			for (ApplicationUser contact : query.execute()) {
				((com.jalvolio.model.mdm.ApplicationUser) contact).setSupplier(masterSupplier);
				PersistenceService.getInstance().saveOrUpdate(contact);
				masterSupplier.addContactOrUser((com.jalvolio.model.mdm.ApplicationUser) contact);
			}
			masterSupplier.setNewMasterCreate(true);
			masterSupplier.setParentPropagateOption(parentPropagateOption);
			// Only an already mastered parent gives the new master a parent, namely that parent's
			// master record.
			if (parentPropagateOption == 0 && supplier.getParent() != null) {
				masterSupplier.setParent(supplier.getParent().getMasterRecord());
			}

			// copy the addresses other than the legal and pobox address to the master
			Set<Address> additionalAddresses = supplier.getAddresses();
			// Each clone is saved under the master, and the source address stores the clone as its
			// master reference; phone numbers below follow the same pattern, skipping the primary
			// phone and fax.
			for (Address address : additionalAddresses) {
				if(!ObjectUtil.equals(address, supplier.getLegalAddress()) && !ObjectUtil.equals(address, supplier.getPoboxAddress())) {
					Address masterAddress = (Address) address.clone();
					masterAddress.setSupplier(masterSupplier);
					PersistenceService.getInstance().saveOrUpdate(masterAddress);
					masterSupplier.addAddresse(masterAddress);
					address.setReferenceMasterRecord(masterAddress);
				}
			}

			Set<SupplierPhoneNumber> additionalPhones = supplier.getPhoneNumbers();
			for (SupplierPhoneNumber phoneNumber : additionalPhones) {
				if(!ObjectUtil.equals(phoneNumber, supplier.getPrimaryPhoneNumber()) && !ObjectUtil.equals(phoneNumber, supplier.getPrimaryFaxNumber())) {
					SupplierPhoneNumber phone = (SupplierPhoneNumber) phoneNumber.clone();
					phone.setSupplier(masterSupplier);
					PersistenceService.getInstance().saveOrUpdate(phone);
					masterSupplier.addPhoneNumber(phone);
					phoneNumber.setReferenceMasterRecord(phone);
				}
			}
			PersistenceService.getInstance().commit();
			DataSourceProcessor<Supplier> processor = DataSourceProcessorFactory.getInstance().getProcessor("Supplier", masterDs);
			processor.process(masterSupplier);
			status.setSupplier(masterSupplier);
			Supplier qualifiedSourceSupplier = supplier.getQualifiedSourceSupplier();
			if(qualifiedSourceSupplier != null) {
				_supplierManager.linkQualifiedSourceSupplierToMaster(masterSupplier, qualifiedSourceSupplier);
			}
			return status;

		
}

	protected SupplierMasterStatus createMasterOrMarkDuplicate(Supplier supplier) throws PersistenceException, Exception {
		/* get all the suppliers matching the score threshold, if there is no match found then 
		 * the supplier becomes a master record. Else if there is a match which is greater than
		 * the max threshold then the supplier will be treated as duplicate if any of the matching
		 * supplier is a master record then the supplier can be marked as duplicate or the supplier
		 * can be mapped to the master supplier based on configuration. If the matching supplier falls
		 * in the range then the supplier will be passed on to the workflow to get manual review
		 */

		SupplierMasterStatus status = null; 
		// The search covers the master data source and the supplier's own data source, returning
		// at most this many results scoring at or above the rule's minimum threshold.
		int fuzzyMatchResultSampleSize = GatewayProperties.getSupplierFuzzyMatchResultSampleSize();
		MatchingCriteria matchingCriteria = new MatchingCriteria();
		matchingCriteria.addDataSource("Master");
		matchingCriteria.addDataSource(supplier.getDataSource().getName());
		matchingCriteria.setSource(supplier);
		matchingCriteria.setMatchingScoreThreshold(_dataSourceRule.getMinScoreThreshold()); 
		matchingCriteria.setMaxResults(fuzzyMatchResultSampleSize);

		List<Supplier> matchingSuppliers = ClosestSupplierMatchSearchHelper.getInstance().search(matchingCriteria);
		boolean supplierMarkedAsDuplicateOrLinkedToMaster = false;
		// A supplier already flagged as a duplicate enters this branch even with no matches; the
		// loop then finds nothing, and the result is SEND_TO_WORKFLOW rather than a new master.
		if(!matchingSuppliers.isEmpty() || supplier.isDuplicate()) {
			status = new SupplierMasterStatus();
			if(!canMasterSupplier(supplier, status)) {
				return status ;
			}
			Integer maxScoreThreshold = _dataSourceRule.getMaxScoreThreshold();
			DataSource sourceSupplierDs = supplier.getDataSource();
			DataSource masterDs = null;
			Integer maxThresholdAction = _dataSourceRule.getMaxThresholdAction();

			//assume that there is no duplicate link.
			boolean isDuplicateLinePresentAlready = false;
			// assume that no duplicate needs to be processed
			boolean duplicateNeedsToBeProcessed = false;
			// the first match that qualifies for the duplicate action
			Supplier duplicateMatchSupplier = null;
			
			for (Supplier matchSupplier : matchingSuppliers) {
				// Link action example with a maximum threshold of 90: a 95 match from the source
				// data source is skipped, a following 92 match from the master data source gets
				// the supplier linked to it, and the loop ends.
				if(DataSourceRule.MAX_THRESHOLD_LINK_TO_MASTER_ACTION.equals(maxThresholdAction)) {
					if(masterDs == null) {
						masterDs = DataSource.getMaster();
					}
					boolean masterSupplierMatch = masterDs.equals(matchSupplier.getDataSource());
					if(masterSupplierMatch == true && matchSupplier.getScore().intValue() >= maxScoreThreshold ) {
						List<Supplier> linkSuppliers = new ArrayList(); 
						linkSuppliers.add(supplier);
						_supplierManager.linkToMasterSupplier(matchSupplier, linkSuppliers);
						status = new SupplierMasterStatus();
						status.setResultAction(SupplierMasterStatus.ResultAction.LINKED_TO_MASTER);
						status.setSupplier(matchSupplier);;
						supplierMarkedAsDuplicateOrLinkedToMaster = true;
						break;//need not process further
					}
				} else if(DataSourceRule.MAX_THRESHOLD_DUPLICATE_ACTION.equals(maxThresholdAction) ) {
					// The duplicate action considers only matches from the supplier's own data
					// source scoring at or above the maximum threshold, and the first such match
					// becomes the duplicate target.
					if(sourceSupplierDs.equals(matchSupplier.getDataSource())) {
						if(matchSupplier.getScore().intValue() >= maxScoreThreshold ) {
							duplicateNeedsToBeProcessed = true;
							if(duplicateMatchSupplier == null) {
								duplicateMatchSupplier = matchSupplier;
							}
							// If a qualifying match is already among the supplier's duplicates,
							// the loop stops, no link is added, and the result falls through to
							// SEND_TO_WORKFLOW.
							if(supplier.getDuplicates().contains(matchSupplier)) {
								isDuplicateLinePresentAlready = true;
								break;//need not process further
							}
						}
					}
				}
			}

			if (duplicateNeedsToBeProcessed && DataSourceRule.MAX_THRESHOLD_DUPLICATE_ACTION.equals(maxThresholdAction) && !isDuplicateLinePresentAlready) {
				// The duplicate link is held by the first match that set the flag.
				Supplier firstSupplierMatchingCriteria = duplicateMatchSupplier;
				String action="Duplicate";
				// An already duplicated supplier is not relinked, but the status still reports
				// DUPLICATED against the first qualifying match.
				if(!supplier.isDuplicate()) {
					firstSupplierMatchingCriteria.addDuplicate(supplier);
					supplier.setStatus(action);
					firstSupplierMatchingCriteria.commit();
				}
				status = new SupplierMasterStatus();
				status.setResultAction(SupplierMasterStatus.ResultAction.DUPLICATED);
				status.setSupplier(firstSupplierMatchingCriteria);
				supplierMarkedAsDuplicateOrLinkedToMaster = true;
			}

			// This branch is reached for scores between the two thresholds, for matches in data
			// sources the action ignores, and when the duplicate link already exists.
			if(supplierMarkedAsDuplicateOrLinkedToMaster == false) {
				status = new SupplierMasterStatus();
				status.setResultAction(SupplierMasterStatus.ResultAction.SEND_TO_WORKFLOW);
			}
		} else {
			status = createMaster(supplier);
		}
		return status;
}

	/**
	 * Returns false, with RESOLVE_HIERARCHY_MANUALLY, only for an internal supplier whose parent
	 * is not mastered; a supplier without a parent passes and leaves the propagation option
	 * untouched.
	 */
	protected boolean canMasterSupplier(Supplier supplier, SupplierMasterStatus status) {
		Supplier parentSupplier = supplier.getParent();
		if (parentSupplier != null) {
			if(!parentSupplier.wasMastered()) {
				if (supplier.isExternalSupplier() == false) {
					status.setResultAction(SupplierMasterStatus.ResultAction.RESOLVE_HIERARCHY_MANUALLY);
					return false;
				} else {
					status.setParentPropagateOption(3);
				}
			} else {
				status.setParentPropagateOption(0);
			}
		}
		return true;
	}

}
