/*
 * Copies supplier data from one data source's record to another's, and sends suppliers from
 * internal sources to a sync service. updateSupplier is the main path: it copies a fixed list of
 * plain attributes through setAttributeValue, then reconciles addresses, primary contact, phone
 * and fax, plus extra addresses and phones when the source is a master record. Target child
 * records are matched to source children by their reference-master-record id, so a rerun updates
 * the linked copy instead of adding another. clone and copyTrustedAttributes both build on these
 * helpers, and the field-tracking flag decides whether changes are logged.
 */
package com.jalvolio.app.mdm.supplier.integration;

import com.melnenix.sync.common.SynchronizationServiceRuntimeException;
import com.melnenix.sync.service.SynchronizationException;
import com.jalvolio.app.mdm.datarule.TrustedAttributeRuleHelper;
import com.jalvolio.app.mdm.datasyncserver.VSMDataSyncHelper;
import com.jalvolio.app.mdm.integration.DataSourceProcessor;
import com.jalvolio.app.mdm.supplier.SupplierManager;
import com.jalvolio.exception.RMException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.model.FieldTracking;
import com.jalvolio.model.mdm.Address;
import com.jalvolio.model.mdm.ApplicationUser;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.model.suiteapplication.SuiteApplication;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.ObjectQuery;
import com.jalvolio.or.PersistenceException;
import com.jalvolio.or.PersistenceService;
import com.jalvolio.util.ObjectUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Abstract Supplier Converter provides methods that are common across supplier converters
 * 
 */
public abstract class AbstractDataSourceSupplierProcessor implements DataSourceProcessor<Supplier>
{
    /**
     * Shared by setAttributeValue for every attribute copy. Defaults to true, so every changed
     * attribute writes a FieldTracking row until a subclass turns it off.
     */
    private boolean _enableFieldTracking = true;

    public AbstractDataSourceSupplierProcessor()
    {
        super();
    }

    @Override
    public Supplier create(Supplier masterSupplier, DataSource targetDataSource) throws Exception
    {
        return null;
    }

    /**
     * Only suppliers whose data source exists and is internal are pushed to the sync channel; a
     * null data source or an external one makes this a no-op.
     */
    @Override
    public void writeToQueue(Supplier supplier)throws RMException
    {
        DataSource ds = supplier.getDataSource();
        if(ds!= null && ds.isIsInternal())
        {
            writeToDSFChannel(supplier);
        }
    }

    /**
     * Static so callers can push a supplier without a processor instance. It needs a supplier with
     * a non-null id and data source, because both are read before the sync call. The id is sent as
     * a string with the data source name.
     */
    public static void writeToDSFChannel(Supplier supplier)throws RMException
    {
        try
        {
            // Both the checked sync exception and its runtime counterpart are wrapped in
            // RMException, so callers only need to handle the one type.
            VSMDataSyncHelper.getInstance().getSupplierOrganizationSyncService().sync(supplier.getId().toString(), supplier.getDataSource().getName());
        }
        catch (SynchronizationException e)
        {
            throw new RMException(e);
        }
        catch (SynchronizationServiceRuntimeException e)
        {
            throw new RMException(e);
        }
    }

    protected Supplier findSupplierByVsmIdAndDataSource(String vsmId, DataSource ds)
    {
        // Filters on both the VSM id and the data source, since one VSM id can appear once per
        // data source.
        ObjectQuery<Supplier> query = Supplier.DEFINITION.select().where(Supplier.VSM_ID.isEqualTo(vsmId)).and(Supplier.DATA_SOURCE.isEqualTo(ds));
        ObjectList<Supplier> suppliers = query.execute();
        // Returns the first hit, or null when nothing matches. The query sets no order, so with
        // several matches the one returned is whichever the query yields first.
        return suppliers.size() > 0 ? suppliers.get(0) : null;
    }

    /**
     * Same filter as findSupplierByVsmIdAndDataSource, but returns every match, and an empty list
     * rather than null when there is none.
     */
    protected ObjectList<Supplier> findAllSupplierByVsmIdAndDataSource(String vsmId, DataSource ds)
    {
        ObjectQuery<Supplier> query = Supplier.DEFINITION.select().where(Supplier.VSM_ID.isEqualTo(vsmId)).and(Supplier.DATA_SOURCE.isEqualTo(ds));
        return query.execute();
    }

    /**
     * Builds a new supplier for targetDataSource from sourceSupplier. It clears the copy's
     * contact, address, phone and fax references first, then runs updateSupplier so those children
     * are rebuilt for the target.
     */
    protected Supplier clone(Supplier sourceSupplier, DataSource targetDataSource) throws CloneNotSupportedException, PersistenceException
    {
        Supplier targetSupplier = (Supplier) sourceSupplier.clone();
        targetSupplier.setDataSource(targetDataSource);
        // The record state is reset to 0 on the copy, so it does not carry the source's state.
        targetSupplier.setRecordState(0);
        ApplicationUser contact = targetSupplier.getPrimaryContact();
        if (contact != null)
        {
            // The contact object held by the copy is deleted before the reference is cleared.
            // updateSupplier then sets a contact again from the source when the source is a master
            // record.
            contact.delete(true);
            targetSupplier.setPrimaryContact(null);
        }
        Address legalAddress = targetSupplier.getLegalAddress();
        if (legalAddress != null)
        {
            // Clearing the address references makes updateLegalAddress and updatePoboxAddress take
            // their clone branch for any address not already linked through the target's address
            // set. They then create target-owned copies instead of pointing at the source's rows.
            targetSupplier.setLegalAddress(null);
        }
        Address poboxAddress = targetSupplier.getPoboxAddress();
        if (poboxAddress != null)
        {
            targetSupplier.setPoboxAddress(null);
        }
        SupplierPhoneNumber primaryPhone = targetSupplier.getPrimaryPhoneNumber();
        if (primaryPhone != null)
        {
            targetSupplier.setPrimaryPhoneNumber(null);
        }
        SupplierPhoneNumber faxNumber = targetSupplier.getPrimaryFaxNumber();
        if (faxNumber != null)
        {
            targetSupplier.setPrimaryFaxNumber(null);
        }
        // Runs last, after the child references are cleared, so every attribute copy and child
        // reconciliation happens against the new data source.
        updateSupplier(sourceSupplier, targetSupplier);
        return targetSupplier;
    }

    /**
     * Check if supplier is created from master DSF
     * 
     * @param supplier
     * @return
     */
    protected boolean isMasterSupplier(Supplier supplier)
    {
        // A supplier with no data source counts as not master.
        if (supplier.getDataSource() != null && supplier.getDataSource().isMaster())
        {
            return true;
        }
        return false;
    }

    /**
     * All the updates to be made on the target Supplier entity here
     * 
     * @param sourceSupplier
     * @param targetSupplier
     * @throws PersistenceException
     * @throws CloneNotSupportedException
     */
    protected void updateSupplier(Supplier sourceSupplier, Supplier targetSupplier) throws PersistenceException, CloneNotSupportedException
    {
        // if the source supplier is MDR, set masterCompanyName
        if (isMasterSupplier(sourceSupplier))
        {
            // Master source: the target keeps its own company name and records the master's name
            // separately. For example, source "Acme Corp" and target "Acme Inc" gives
            // masterCompanyName "Acme Corp". If the names already match but masterCompanyName
            // holds something else, it is reset to the source name. If the names match and
            // masterCompanyName is null, nothing changes.
            if (!sourceSupplier.getCompanyName().equals(targetSupplier.getCompanyName()))
            {
                targetSupplier.setMasterCompanyName(sourceSupplier.getCompanyName());
            }
            else if (targetSupplier.getMasterCompanyName() != null && !targetSupplier.getMasterCompanyName().equals(sourceSupplier.getCompanyName()))
            {
                targetSupplier.setMasterCompanyName(sourceSupplier.getCompanyName());
            }
            // A contact already on the target is kept; the master's contact is only taken when the
            // target has none.
            if (targetSupplier.getPrimaryContact() == null)
            {
                targetSupplier.setPrimaryContact(sourceSupplier.getPrimaryContact());
            }
        }
        else
        {
            // if the source supplier is from any DSF apart MDR
            setAttributeValue(Supplier.COMPANY_NAME, sourceSupplier, targetSupplier);
        }
        // Each call below copies the value only when it differs from the target's, and logs a
        // tracking row when tracking is on. The order does not matter between attributes.
        setAttributeValue(Supplier.LEGAL_NAME, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.WEBSITE, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.ALIAS, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.ANNUAL_SALES, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.APPROVED, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.BUSINESS_DESCRIPTION, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.NARRATIVE_DESCRIPTION, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.BUSINESS_TYPE, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.DATE_ESTABLISHED, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.NUM_EMPLOYEES, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.DEAD_STATUS, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.DEAD_DATE, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.EMAIL_ADDRESS, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.FISCAL_YEAR_END, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.STOCK_EXCHANGE, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.STOCK_SYMBOL, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.OWNERSHIP_CITIZENSHIP, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.OWNERSHIP_DISABLED, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.OWNERSHIP_GENDER, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.OWNERSHIP_ETHNICITY, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.OWNERSHIP_VETERAN, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.TAX_EXEMPT, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.W9_NAME, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.W9_BUSINESS_NAME, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.CMSA, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.CMSA_DESCRIPTION, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.PMSA, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.PMSA_DESCRIPTION, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.CBSA, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.CBSA_DESCRIPTION, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.CBSA_TYPE, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.CONGRESSIONAL_DISTRICT, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.EQUIFAX_RATING, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.EQUIFAX_NUMBER, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.DUNS_NUMBER, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.ERP_NUMBER, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.BVD_NUMBER, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.SAP_ID, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.FEDERAL_TAX_ID, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.VAT_NUMBER, sourceSupplier, targetSupplier);
        // VSM_ID is copied here already, so the VSM id check further down adds nothing beyond
        // this copy.
        setAttributeValue(Supplier.VSM_ID, sourceSupplier, targetSupplier);
        setAttributeValue(Supplier.MERGED_VSM_ID, sourceSupplier, targetSupplier);

        // Addresses are reconciled before the additional-address pass. That pass skips the
        // source's legal and PO box ids, so those two must be handled here.
        updateLegalAddress(sourceSupplier, targetSupplier);
        updatePoboxAddress(sourceSupplier, targetSupplier);

        // if Source supplier is from Master DS then check for the Additional Addresses
        if (isMasterSupplier(sourceSupplier))
        {
            updateAdditionalAddresses(sourceSupplier, targetSupplier);
        }
        // The primary contact check runs for every source, not only master ones, after the
        // master-only contact assignment above.
        SupplierManager.getInstance().checkAndSetPrimaryContact(targetSupplier, sourceSupplier.getPrimaryContact());
        updatePrimaryPhoneNumber(sourceSupplier, targetSupplier);
        updatePrimaryFaxNumber(sourceSupplier, targetSupplier);

        if (isMasterSupplier(sourceSupplier))
        {
            updateAdditionalPhoneNumbers(sourceSupplier, targetSupplier);
        }

        // NAICS and SIC codes are only copied when the source has one, so a null in the source
        // never clears a code already on the target.
        if (sourceSupplier.getPrimaryNaics() != null)
        {
            targetSupplier.setPrimaryNaics(sourceSupplier.getPrimaryNaics());
        }
        if (sourceSupplier.getPrimarySic() != null)
        {
            targetSupplier.setPrimarySic(sourceSupplier.getPrimarySic());
        }

        // Unlike the VSM_ID copy above, this only fills the target's VSM id when it is still null.
        if (sourceSupplier.getDataSource().isMaster())
        {
            // Set VSM Id in the target if dsf is master & VSM id is not set in the target
            if (targetSupplier.getVsmId() == null)
            {
                targetSupplier.setVsmId(sourceSupplier.getVsmId());
            }
        }
        // track the change date on target supplier from the supplier to be updated.
        targetSupplier.setLastUpdatedSourceRecord(sourceSupplier);
    }

    /**
     * Update additional Addresses for the supplier
     * 
     * @param sourceSupplier
     * @param targetSupplier
     * @throws CloneNotSupportedException
     * @throws PersistenceException
     */
    private void updateAdditionalAddresses(Supplier sourceSupplier, Supplier targetSupplier) throws CloneNotSupportedException, PersistenceException
    {
        // Get TargetSupplier All Addresses
        Set<Address> targetSupplierAddresses = targetSupplier.getAddresses();

        // Populate All TargetSupplier Address reference id's
        Set<Long> targetSupplierAddressIdSet = new HashSet<Long>();
        for (Address address : targetSupplierAddresses)
        {
            // Only addresses that point back to a master record count as already synced; the
            // target's own addresses are ignored here.
            if (address.getReferenceMasterRecord() != null)
            {
                targetSupplierAddressIdSet.add(address.getReferenceMasterRecord().getId());
            }
        }
        // Get MDR Supplier All Addresses
        ObjectQuery<Address> addressQuery = Address.select().where(Address.SUPPLIER.isEqualTo(sourceSupplier));
        // When the source has no legal or PO box address, the exclusion check compares against 0
        // instead of a real id.
        Long legalAddressId = new Long(0);
        Long poboxAddressId = new Long(0);
        if (sourceSupplier.getLegalAddress() != null)
        {
            legalAddressId = sourceSupplier.getLegalAddress().getId();
        }
        if (sourceSupplier.getPoboxAddress() != null)
        {
            poboxAddressId = sourceSupplier.getPoboxAddress().getId();
        }

        // Sync the Additional Addresses
        for (Address masterSupplierAddress : addressQuery.execute())
        {
            if (!targetSupplierAddressIdSet.contains(masterSupplierAddress.getId()))
            {
                if (!(masterSupplierAddress.getId().equals(legalAddressId) || masterSupplierAddress.getId().equals(poboxAddressId)))
                {
                    // Each copy is linked back to its master address and saved right away. A later
                    // run then finds its id in targetSupplierAddressIdSet and does not clone it
                    // again.
                    Address additionalAddressToCreate = (Address) masterSupplierAddress.clone();
                    additionalAddressToCreate.setSupplier(targetSupplier);
                    additionalAddressToCreate.setReferenceMasterRecord(masterSupplierAddress);
                    PersistenceService.getInstance().saveOrUpdate(additionalAddressToCreate);
                    targetSupplier.addAddresse(additionalAddressToCreate);
                }
            }
        }

    }

    /**
     * Update legal Address for the supplier
     * 
     * @param sourceSupplier
     * @param targetSupplier
     * @throws CloneNotSupportedException
     */
    private void updateLegalAddress(Supplier sourceSupplier, Supplier targetSupplier) throws CloneNotSupportedException
    {
        Address sourceLegalAddress = sourceSupplier.getLegalAddress();
        if (sourceLegalAddress != null)
        {
            boolean hasAddressBeenSet = false;
            // The loop does not stop at a match. If several target addresses reference the same
            // source address, each is updated and the last one visited becomes the legal address.
            for (Address targetSupplierAddress : targetSupplier.getAddresses())
            {
                if (targetSupplierAddress != null)
                {
                    if (targetSupplierAddress.getReferenceMasterRecord() != null)
                    {
                        if (Objects.equals(sourceLegalAddress.getId(), targetSupplierAddress.getReferenceMasterRecord().getId()))
                        {
                            copyAddressDetails(sourceLegalAddress, targetSupplierAddress);
                            targetSupplier.setLegalAddress(targetSupplierAddress);
                            hasAddressBeenSet = true;
                        }
                    }
                }
            }
            if (!hasAddressBeenSet)
            {
                // No linked address was found. An existing legal address is overwritten in place,
                // so its own identity and reference are kept.
                Address targetLegalAddress = targetSupplier.getLegalAddress();
                // if targetLegalAddress == null then its a new Source supplier hence clone it.
                if (targetLegalAddress == null)
                {
                    // clone
                    targetLegalAddress = (Address) sourceLegalAddress.clone();
                    targetLegalAddress.setSupplier(targetSupplier);
                }
                else
                {
                    // copy
                    copyAddressDetails(sourceLegalAddress, targetLegalAddress);
                }

                // The back-reference is only set for master-source data. That link is what lets a
                // later run find this address in the loop above.
                if (sourceSupplier.getDataSource().isMaster())
                {
                    targetLegalAddress.setReferenceMasterRecord(sourceLegalAddress);
                }
                targetSupplier.setLegalAddress(targetLegalAddress);
            }
        }
        else if (sourceSupplier.isMaster())
        {
            targetSupplier.setLegalAddress(sourceLegalAddress);
        }
    }

    /**
     * Update Address for the supplier
     * 
     * @param sourceSupplier
     * @param targetSupplier
     * @throws CloneNotSupportedException
     */
    private void updatePoboxAddress(Supplier sourceSupplier, Supplier targetSupplier) throws CloneNotSupportedException
    {
        Address sourcePoboxAddress = sourceSupplier.getPoboxAddress();
        if (sourcePoboxAddress != null)
        {
            boolean hasAddressBeenSet = false;
            // As with the legal address, every matching target address is updated and the last
            // match visited becomes the PO box address.
            for (Address targetSupplierAddress : targetSupplier.getAddresses())
            {
                if (targetSupplierAddress != null)
                {
                    if (targetSupplierAddress.getReferenceMasterRecord() != null)
                    {
                        if (Objects.equals(sourcePoboxAddress.getId(), targetSupplierAddress.getReferenceMasterRecord().getId()))
                        {
                            copyAddressDetails(sourcePoboxAddress, targetSupplierAddress);
                            targetSupplier.setPoboxAddress(targetSupplierAddress);
                            hasAddressBeenSet = true;
                        }
                    }
                }
            }
            if (!hasAddressBeenSet)
            {
                Address targetPoboxAddress = targetSupplier.getPoboxAddress();
                // if targetPoboxAddress == null then its a new Source supplier hence clone it.
                if (targetPoboxAddress == null)
                {
                    // clone
                    targetPoboxAddress = (Address) sourcePoboxAddress.clone();
                    targetPoboxAddress.setSupplier(targetSupplier);
                }
                else
                {
                    // copy
                    copyAddressDetails(sourcePoboxAddress, targetPoboxAddress);
                }

                if (sourceSupplier.getDataSource().isMaster())
                {
                    targetPoboxAddress.setReferenceMasterRecord(sourcePoboxAddress);
                }
                targetSupplier.setPoboxAddress(targetPoboxAddress);
            }
        }
        else if (sourceSupplier.isMaster())
        {
            targetSupplier.setPoboxAddress(sourcePoboxAddress);
        }
    }

    /**
     * Update Primary Phone Number for the supplier
     * 
     * @param sourceSupplier
     * @param targetSupplier
     * @throws CloneNotSupportedException
     */
    private void updatePrimaryPhoneNumber(Supplier sourceSupplier, Supplier targetSupplier) throws CloneNotSupportedException
    {
        SupplierPhoneNumber primaryPhone = sourceSupplier.getPrimaryPhoneNumber();

        if (primaryPhone != null)
        {
            boolean hasPhoneBeenSet = false;
            // A linked phone is only made primary here; its number and type are not copied, unlike
            // the address helpers, which copy details on a match.
            for (SupplierPhoneNumber phone : targetSupplier.getPhoneNumbers())
            {
                if (phone != null)
                {
                    if (phone.getReferenceMasterRecord() != null)
                    {
                        if (Objects.equals(phone.getReferenceMasterRecord().getId(), primaryPhone.getId()))
                        {
                            targetSupplier.setPrimaryPhoneNumber(phone);
                            hasPhoneBeenSet = true;
                        }
                    }
                }
            }
            if (!hasPhoneBeenSet)
            {
                SupplierPhoneNumber primaryPhone2 = targetSupplier.getPrimaryPhoneNumber();

                if (primaryPhone2 == null)
                {
                    // No primary phone on the target yet, so the source's is cloned and attached
                    // to the target. Number and type are then set on it just as on an existing
                    // one.
                    primaryPhone2 = (SupplierPhoneNumber) primaryPhone.clone();
                    primaryPhone2.setSupplier(targetSupplier);
                    targetSupplier.setPrimaryPhoneNumber(primaryPhone2);
                }
                primaryPhone2.setNumber(primaryPhone.getNumber());
                primaryPhone2.setType(primaryPhone.getType());
            }
        }
        else if (sourceSupplier.isMaster())
        {
            targetSupplier.setPrimaryPhoneNumber(primaryPhone);
        }
    }

    /**
     * Update Primary Fax Number for the supplier
     * 
     * @param sourceSupplier
     * @param targetSupplier
     * @throws CloneNotSupportedException
     */
    private void updatePrimaryFaxNumber(Supplier sourceSupplier, Supplier targetSupplier) throws CloneNotSupportedException
    {
        SupplierPhoneNumber primaryFax = sourceSupplier.getPrimaryFaxNumber();

        if (primaryFax != null)
        {
            boolean hasPhoneBeenSet = false;
            for (SupplierPhoneNumber fax : targetSupplier.getPhoneNumbers())
            {
                if (fax != null)
                {
                    if (fax.getReferenceMasterRecord() != null)
                    {
                        if (Objects.equals(fax.getReferenceMasterRecord().getId(), primaryFax.getId()))
                        {
                            targetSupplier.setPrimaryFaxNumber(fax);
                            hasPhoneBeenSet = true;
                        }
                    }
                }
            }
            if (!hasPhoneBeenSet)
            {
                SupplierPhoneNumber primaryFax2 = targetSupplier.getPrimaryFaxNumber();

                if (primaryFax2 == null)
                {
                    primaryFax2 = (SupplierPhoneNumber) primaryFax.clone();
                    primaryFax2.setSupplier(targetSupplier);
                    targetSupplier.setPrimaryFaxNumber(primaryFax2);
                }
                primaryFax2.setNumber(primaryFax.getNumber());
                primaryFax2.setType(primaryFax.getType());
            }
        }
        else if (sourceSupplier.isMaster())
        {
            targetSupplier.setPrimaryFaxNumber(primaryFax);
        }
    }

    /**
     * Copy Address Details from source to the destination supplier
     * 
     * @param sourceAddress
     * @param targetAddress
     */
    private void copyAddressDetails(Address sourceAddress, Address targetAddress)
    {
        targetAddress.setStreet1(sourceAddress.getStreet1());
        targetAddress.setStreet2(sourceAddress.getStreet2());
        targetAddress.setCity(sourceAddress.getCity());
        targetAddress.setState(sourceAddress.getState());
        targetAddress.setPostalCode(sourceAddress.getPostalCode());
        targetAddress.setCountry(sourceAddress.getCountry());
    }

    /**
     * helper method to create field tracking for any update to a supplier
     * 
     * @param attribute
     * @param source
     * @param target
     * @throws PersistenceException
     */
    private void setAttributeValue(Attribute attribute, Supplier source, Supplier target) throws PersistenceException
    {
        // When field tracking is off the value is still copied, but no tracking row is written.
        if (!_enableFieldTracking)
        {
            if (!ObjectUtil.equals(target.getValue(attribute), source.getValue(attribute)))
            {
                target.setValue(attribute, source.getValue(attribute));
            }
            return;
        }
        // Both values are read before the set, so the tracking row can hold the old value next to
        // the new one.
        Object targetValue = target.getValue(attribute);
        Object sourceValue = source.getValue(attribute);

        if (!ObjectUtil.equals(targetValue, sourceValue))
        {
            target.setValue(attribute, sourceValue);
            FieldTracking fieldTracking = FieldTracking.createTrackingForUpdate(target, attribute, targetValue, sourceValue);
            PersistenceService.getInstance().saveOrUpdate(fieldTracking);
        }
    }

    /**
     * The phone counterpart of updateAdditionalAddresses. It clones each master phone the target
     * does not yet reference, skipping the master's primary phone and fax, and links the copy back
     * to its master phone.
     */
    private void updateAdditionalPhoneNumbers(Supplier sourceSupplier, Supplier targetSupplier) throws CloneNotSupportedException, PersistenceException
    {
        // Get TargetSupplier All PhoneNumbers
        Set<SupplierPhoneNumber> targetSupplierPhones = targetSupplier.getPhoneNumbers();

        // Populate All TargetSupplier Phone referenceId
        Set<Long> targetSupplierPhoneIdSet = new HashSet<Long>();
        for (SupplierPhoneNumber phone : targetSupplierPhones)
        {
            if (phone.getReferenceMasterRecord() != null)
            {
                targetSupplierPhoneIdSet.add(phone.getReferenceMasterRecord().getId());
            }
        }
        // Get MDR Supplier All PhoneNumbers
        ObjectQuery<SupplierPhoneNumber> phoneNumberQuery = SupplierPhoneNumber.select().where(SupplierPhoneNumber.SUPPLIER.isEqualTo(sourceSupplier));
        // As with addresses, a source without a primary phone or fax leaves 0 as the id to
        // exclude.
        Long primaryPhoneId = new Long(0);
        Long faxNumberId = new Long(0);
        if (sourceSupplier.getPrimaryPhoneNumber() != null)
        {
            primaryPhoneId = sourceSupplier.getPrimaryPhoneNumber().getId();
        }
        if (sourceSupplier.getPrimaryFaxNumber() != null)
        {
            faxNumberId = sourceSupplier.getPrimaryFaxNumber().getId();
        }

        // Sync the Additional PhoneNumbers
        for (SupplierPhoneNumber masterSupplierPhoneNumber : phoneNumberQuery.execute())
        {
            if (!targetSupplierPhoneIdSet.contains(masterSupplierPhoneNumber.getId()))
            {
                if (!(masterSupplierPhoneNumber.getId().equals(primaryPhoneId) || masterSupplierPhoneNumber.getId().equals(faxNumberId)))
                {
                    // Saved with its master reference at once, so later runs see its id in
                    // targetSupplierPhoneIdSet and skip it.
                    SupplierPhoneNumber additionalPhonesToCreate = (SupplierPhoneNumber) masterSupplierPhoneNumber.clone();
                    additionalPhonesToCreate.setSupplier(targetSupplier);
                    additionalPhonesToCreate.setReferenceMasterRecord(masterSupplierPhoneNumber);
                    PersistenceService.getInstance().saveOrUpdate(additionalPhonesToCreate);
                    targetSupplier.addPhoneNumber(additionalPhonesToCreate);
                }
            }
        }
    }

    /**
     * Copies onto masterRecord only the attributes the source's data source is trusted for.
     * Returns true whenever at least one trusted attribute is configured, even if no value
     * changed, and false when the list is empty, in which case masterRecord is left untouched.
     */
    protected boolean copyTrustedAttributes(Supplier source, Supplier masterRecord) throws Exception
    {
        // Trusted attributes are looked up by the supplier type's name together with the source's
        // data source.
        List<String> dsTrustedAttributes = TrustedAttributeRuleHelper.getInstance().getTrustedAttribute(Supplier.DEFINITION.getName().toString(), source.getDataSource());

        if (dsTrustedAttributes.size() > 0)
        {
            for (String attributeName : dsTrustedAttributes)
            {
                Attribute attribute = Supplier.DEFINITION.getAttribute(attributeName);
                // Contact, addresses, phone and fax need their own update logic. Every other
                // trusted attribute goes through setAttributeValue and is tracked only when field
                // tracking is on.
                if (Supplier.PRIMARY_CONTACT.equals(attribute))
                {
                    ApplicationUser primaryContact = source.getPrimaryContact();
                    if (primaryContact != null)
                    {
                        // The source's contact is moved onto the master record, and its supplier
                        // link is pointed at the master. The suite application entry for the
                        // source's data source still points at the source supplier.
                        masterRecord.setPrimaryContact(primaryContact);
                        primaryContact.setSupplier(masterRecord);
                        primaryContact.addOrUpdateSuiteApplications();
                        if (source.getDataSource() != null)
                        {
                            SuiteApplication suiteApp = primaryContact.getSuiteApplication(source.getDataSource().getName());
                            suiteApp.setSupplier(source);
                        }
                    }
                    else
                    {
                        // No contact on the source clears the master's contact, so a trusted
                        // contact attribute can also remove one.
                        masterRecord.setPrimaryContact(null);
                    }
                }
                else if (Supplier.LEGAL_ADDRESS.equals(attribute))
                {
                    // These helpers carry the same match-by-reference rules they use in
                    // updateSupplier, so trusted addresses and phones reuse linked rows instead of
                    // cloning new ones.
                    updateLegalAddress(source, masterRecord);
                }
                else if (Supplier.POBOX_ADDRESS.equals(attribute))
                {
                    updatePoboxAddress(source, masterRecord);
                }
                else if (Supplier.PRIMARY_PHONE_NUMBER.equals(attribute))
                {
                    updatePrimaryPhoneNumber(source, masterRecord);
                }
                else if (Supplier.PRIMARY_FAX_NUMBER.equals(attribute))
                {
                    updatePrimaryFaxNumber(source, masterRecord);
                }
                else
                {
                    setAttributeValue(attribute, source, masterRecord);
                }
            }
            // track the change date on target supplier from the supplier to be updated.
            masterRecord.setLastUpdatedSourceRecord(source);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when the supplier has no primary contact; otherwise asks the contact to sync
     * itself.
     */
    protected void syncPrimaryContact(Supplier supplier)
    {
        if (supplier.getPrimaryContact() != null)
        {
            supplier.getPrimaryContact().sync();
        }
    }

    /**
     * @param enableFieldTracking the enableFieldTracking to set
     */
    protected void setEnableFieldTracking(boolean enableFieldTracking)
    {
        // Turning this off stops only the tracking rows; plain attributes are still copied in
        // updateSupplier and copyTrustedAttributes.
        this._enableFieldTracking = enableFieldTracking;
    }

}
