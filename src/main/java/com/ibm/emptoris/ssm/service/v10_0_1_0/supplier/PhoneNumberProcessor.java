/*
 * Brings a supplier's stored phone numbers in line with a list of phone numbers received through
 * the web service. The public update(List) wraps the list in an inner batch processor whose
 * update() does the work. If the list is null, it clears all numbers unless null fields are
 * ignored. Otherwise it drops stored numbers that no incoming entry matches and uploads each
 * incoming entry as a one-row batch. The inner class shares the outer column map, data source,
 * null-field flag and supplier, and populateObject reads the entry the loop set just before each
 * upload to mark primary phone and fax numbers.
 */
package com.ibm.emptoris.ssm.service.v10_0_1_0.supplier;

import com.ibm.emptoris.ssm.service.ServiceUploadRow;
import com.ibm.emptoris.ssm.service.WebServiceProcessor;
import com.ibm.emptoris.ssm.service.v10.type.PhoneNumber;
import com.jalvolio.app.mdm.phonenumber.batch.PhoneNumberBatchProcessor;
import com.jalvolio.exception.RMException;
import com.jalvolio.exception.UploadRowErrorException;
import com.jalvolio.exception.UploadRowSkippedException;
import com.jalvolio.metadata.Attribute;
import com.jalvolio.metadata.BusinessObjectDefinition;
import com.jalvolio.metadata.MetadataManager;
import com.jalvolio.model.BatchUploadColumnDefinition;
import com.jalvolio.model.mdm.DataSource;
import com.jalvolio.model.mdm.Supplier;
import com.jalvolio.model.mdm.SupplierPhoneNumber;
import com.jalvolio.or.DefaultObjectList;
import com.jalvolio.or.ObjectList;
import com.jalvolio.or.Persistent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberProcessor extends WebServiceProcessor {
	/**
	 * Column definitions keyed by attribute, shared with every inner processor built by this
	 * instance; created lazily and changed per row, each key holding the definition added last for
	 * it.
	 */
	private Map<Attribute, BatchUploadColumnDefinition> _availableColumns;
	private DataSource _dataSource;
	private boolean _ignoreNullFields;
	/**
	 * Supplier whose phone numbers are edited; findEntity also hands it back as the parent
	 * whenever a Supplier lookup is needed.
	 */
	private Supplier _supplier;

	public PhoneNumberProcessor(final Supplier supplier, final DataSource dataSource, final boolean ignoreNullFields) {
		super(SupplierPhoneNumber.DEFINITION);
		_dataSource = dataSource;
		_ignoreNullFields = ignoreNullFields;
		_supplier = supplier;
	}

	protected class PhoneNumberServiceProcessor extends PhoneNumberBatchProcessor {
		private List<PhoneNumber> _phoneNumbers;
		/**
		 * Set by update() before each row is uploaded so populateObject can read the incoming
		 * primary flag; null until the loop reaches its first entry.
		 */
		private PhoneNumber _currentPhoneNumber;

		public PhoneNumberServiceProcessor(final List<PhoneNumber> phoneNumbers) {
			_phoneNumbers = phoneNumbers;
		}

		public Map<Attribute, BatchUploadColumnDefinition> getAvaiableColumns() {
			if (PhoneNumberProcessor.this._availableColumns == null) {
				PhoneNumberProcessor.this._availableColumns = new HashMap<Attribute, BatchUploadColumnDefinition>();
			}
			return PhoneNumberProcessor.this._availableColumns;
		}

		/**
		 * The base columns are built only while the shared map is still null; the first
		 * addAvailble call creates the map through getAvaiableColumns, so later calls return the
		 * same map without adding SUPPLIER, TYPE and NUMBER again.
		 */
		protected Map<Attribute, BatchUploadColumnDefinition> getWebServiceColumns() {
			if (PhoneNumberProcessor.this._availableColumns == null) {
				final List<BatchUploadColumnDefinition> columnsDefinition = new ArrayList<BatchUploadColumnDefinition>();
				addAvailble(columnsDefinition, SupplierPhoneNumber.SUPPLIER.getFullName(), SupplierPhoneNumber.SUPPLIER);
				addAvailble(columnsDefinition, "Type", SupplierPhoneNumber.TYPE);
				addAvailble(columnsDefinition, "Number", SupplierPhoneNumber.NUMBER);
			}
			return PhoneNumberProcessor.this._availableColumns;
		}

		/**
		 * Relies on addColumn appending to the end of the list, so the last element is the
		 * definition just made; storing it in the shared map replaces any earlier definition for
		 * the same attribute.
		 */
		protected void addAvailble(final List<BatchUploadColumnDefinition> columns, final String label,
				final Attribute attribute) {
			this.addColumn(columns, label, attribute);
			getAvaiableColumns().put(attribute, columns.get(columns.size() - 1));
		}

		/**
		 * Adds a lookup column for the attribute, only when a value is given.
		 */
		protected void addAvailble(final List<BatchUploadColumnDefinition> columns, final String label, final Attribute attribute, final String value) {
			if (value != null) {
				this.addColumn(columns, label, attribute, "lookup");
				getAvaiableColumns().put(attribute, columns.get(columns.size() - 1));
			}
		}

		/**
		 * When ignoreNullFields is true, a null value leaves the attribute out of the map, so the
		 * row does not touch it; when false, null is put in explicitly and the stored value is
		 * cleared.
		 */
		private void addAttributeValues(final Map<Attribute, Object> attributeValues, final Attribute attribute, final Object value,
				final boolean ignoreNullFields) {
			if (ignoreNullFields && value == null) {
				return;
			}
			attributeValues.put(attribute, value);
		}

		protected void update() throws RMException {
			final Map<Attribute, BatchUploadColumnDefinition> columnDefinitions = this.getWebServiceColumns();

			validateDataSource(PhoneNumberProcessor.this._dataSource);
			// The phone number definition is resolved into the inherited _bod field before any row
			// is built.
			_bod = (BusinessObjectDefinition) MetadataManager.getInstance().getType(SupplierPhoneNumber.DEFINITION.getClassName());
			// A null list means no phone data was sent: with null fields ignored the supplier is
			// left as is, otherwise every number and both primary references are cleared.
			if (_phoneNumbers == null) {
				if (!PhoneNumberProcessor.this._ignoreNullFields) {
					PhoneNumberProcessor.this._supplier.removeAllPhoneNumbers();
					PhoneNumberProcessor.this._supplier.setPrimaryPhoneNumber(null);
					PhoneNumberProcessor.this._supplier.setPrimaryFaxNumber(null);
				}
			} else {
				// Both primary references are reset first; populateObject sets them again for
				// uploaded entries flagged primary, so the supplier ends with no primary phone or
				// fax unless the list marks one.
				PhoneNumberProcessor.this._supplier.setPrimaryPhoneNumber(null);
				PhoneNumberProcessor.this._supplier.setPrimaryFaxNumber(null);

				// Removals are collected and applied after the loop so the supplier's list is not
				// changed while it is being iterated; an empty incoming list removes every stored
				// number, since getPojo finds no match.
				final List<SupplierPhoneNumber> phone2Remove = new ArrayList<SupplierPhoneNumber>();
				for (final SupplierPhoneNumber phoneNumber : PhoneNumberProcessor.this._supplier.getPhoneNumbers()) {
					if (this.getPojo(phoneNumber) == null) {
						phone2Remove.add(phoneNumber);
					}
				}
				for (final SupplierPhoneNumber phoneNumber : phone2Remove) {
					PhoneNumberProcessor.this._supplier.removePhoneNumber(phoneNumber);
				}

				for (final PhoneNumber phone : this._phoneNumbers) {
					this._currentPhoneNumber = phone;
					final Map<Attribute, Object> attributeValues = new HashMap<Attribute, Object>();
					// With an internal ID, rows are found by the ID lookup column and
					// DATA_SOURCE_APP_ID is a plain column; without one, ID is removed from the
					// shared map and DATA_SOURCE_APP_ID becomes the lookup key. The map is shared,
					// so this switch has to run for every row.
					if (phone.getInternalId() != null) {
						this.addAttributeValues(attributeValues, SupplierPhoneNumber.ID, phone.getInternalId(), PhoneNumberProcessor.this._ignoreNullFields);
						// The throwaway list only feeds addColumn; the definition ends up in the
						// shared map, which is the same object as columnDefinitions, so the row
						// built below sees it.
						this.addAvailble(new ArrayList<BatchUploadColumnDefinition>(), SupplierPhoneNumber.ID.getFullName(),
								SupplierPhoneNumber.ID, "lookup");
						this.addAvailble(new ArrayList<BatchUploadColumnDefinition>(), SupplierPhoneNumber.DATA_SOURCE_APP_ID.getFullName(),
								SupplierPhoneNumber.DATA_SOURCE_APP_ID);
					} else {
						getAvaiableColumns().remove(SupplierPhoneNumber.ID);
						this.addAvailble(new ArrayList<BatchUploadColumnDefinition>(), SupplierPhoneNumber.DATA_SOURCE_APP_ID.getFullName(),
								SupplierPhoneNumber.DATA_SOURCE_APP_ID, "lookup");
					}
					this.addAttributeValues(attributeValues, SupplierPhoneNumber.SUPPLIER, PhoneNumberProcessor.this._supplier, PhoneNumberProcessor.this._ignoreNullFields);
					// getType lowercases "main" and "fax" for primary entries so the exact
					// comparisons in populateObject match.
					this.addAttributeValues(attributeValues, SupplierPhoneNumber.TYPE, getType(phone), PhoneNumberProcessor.this._ignoreNullFields);
					this.addAttributeValues(attributeValues, SupplierPhoneNumber.NUMBER, phone.getNumber(), PhoneNumberProcessor.this._ignoreNullFields);
					this.addAttributeValues(attributeValues, SupplierPhoneNumber.DATA_SOURCE_APP_ID, phone.getDataSourceAppId(), PhoneNumberProcessor.this._ignoreNullFields);
					try {
						final ServiceUploadRow uploadRow = PhoneNumberProcessor.this.createServiceUpLoadRow(attributeValues, columnDefinitions,
								getColumnsByLabelOrIndex(), PhoneNumberProcessor.this._dataSource);
						validateDataSource(PhoneNumberProcessor.this._dataSource);
						// The batch is reinitialised for exactly one row before each upload.
						this.init(PhoneNumberProcessor.this._dataSource, 1);
						this.uploadRow(uploadRow);
					} catch (final UploadRowErrorException ure) {
						throw new RMException(ure.getReason(), ure.getCause());
					} catch (final UploadRowSkippedException uls) {
						throw new RMException(uls.getReason(), uls.getCause());
					}
				}
			}

		}

		/**
		 * After the base class fills the object, an entry flagged primary becomes the supplier's
		 * primary phone when its stored type is exactly "main", or primary fax when it is "fax".
		 * For example, a primary entry typed "FAX" is stored as "fax" through getType and
		 * therefore becomes the primary fax.
		 */
		@Override
		protected void populateObject(final Persistent object, final HashMap<String, Object> updateValuesByAttributeName)
				throws RMException {
			super.populateObject(object, updateValuesByAttributeName);
			final SupplierPhoneNumber phone = (SupplierPhoneNumber) object;
			if (this._currentPhoneNumber.isPrimary() && "main".equals(phone.getType())) {
				PhoneNumberProcessor.this._supplier.setPrimaryPhoneNumber(phone);
			} else if (this._currentPhoneNumber.isPrimary() && "fax".equals(phone.getType())) {
				PhoneNumberProcessor.this._supplier.setPrimaryFaxNumber(phone);
			}
		}

		/**
		 * Only primary entries are normalised; a non-primary "MAIN" keeps its case and never
		 * matches the primary checks.
		 */
		private String getType(final PhoneNumber phone) {
			if (phone.isPrimary() && "fax".equalsIgnoreCase(phone.getType())) {
				return "fax";
			} else if (phone.isPrimary() && "main".equalsIgnoreCase(phone.getType())) {
				return "main";
			} else {
				return phone.getType();
			}
		}

		/**
		 * Finds the uploaded phone number matching the stored one, or null if there is none.
		 */
		private PhoneNumber getPojo(final SupplierPhoneNumber mdm) {
			for (final PhoneNumber pojo : _phoneNumbers) {
				if (this.phoneEqual(mdm, pojo)) {
					return pojo;
				}
			}
			return null;
		}

		/**
		 * The internal ID wins: when it is set, the data source app ID is not compared even if it
		 * would match. An entry carrying neither identifier matches nothing, so stored numbers
		 * survive only when some entry carries a matching identifier.
		 */
		private boolean phoneEqual(final SupplierPhoneNumber mdm, final PhoneNumber pojo) {
			if (pojo.getInternalId() != null) {
				return pojo.getInternalId().equals(mdm.getId());
			} else {
				if (pojo.getDataSourceAppId() != null) {
					return pojo.getDataSourceAppId().equals(mdm.getDataSourceAppId());
				} else {
					return false;
				}
			}

		}

		/**
		 * Supplier lookups are answered with the processor's own supplier, so the SUPPLIER column
		 * resolves without a search; other entity types go to the base lookup.
		 */
		@Override
		protected ObjectList<? extends Persistent> findEntity(final Attribute attribute, final HashMap<String, Object> attributesOfEntity,
				final BusinessObjectDefinition<?> entityDefinition, final StringBuffer msg) {
			if (Supplier.DEFINITION.equals(entityDefinition) && PhoneNumberProcessor.this._supplier != null) {
				final List<Supplier> parentList = new ArrayList<Supplier>();
				parentList.add(PhoneNumberProcessor.this._supplier);
				return new DefaultObjectList(parentList);
			}

			return super.findEntity(attribute, attributesOfEntity, entityDefinition, msg);
		}
	}

	/**
	 * @param phoneNumbers
	 * @throws RMException
	 */
	public void update(final List<PhoneNumber> phoneNumbers) throws RMException {
		final PhoneNumberServiceProcessor p = new PhoneNumberServiceProcessor(phoneNumbers);
		p.update();
	}

	@Override
	protected <E extends Persistent> WebServiceFormProcessor<E> getWebServiceFormProcessor() {
		return null;
	}
}
