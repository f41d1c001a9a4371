/*
 * Exposes create, read, update and delete operations on contracts as string-in, string-out methods
 * built on AbstractWebService typed to Contract. Each operation copies its arguments into the base
 * class by name through setValue, then ends with one base call (doCreate, doRead, doUpdate or
 * doDelete) whose string it returns. In every method the setValue calls come before that final
 * call, and the keys passed are the exact names the base receives.
 */
package com.jalvolio.service.contract;

import com.jalvolio.model.pm.Contract;
import com.jalvolio.service.AbstractWebService;

/**
 * Contract web service implementation.
 */
public class ContractService10 extends AbstractWebService<Contract>
{

	/**
	 * Binds the service to Contract.DEFINITION and to the contract form class, which is given only
	 * as a fully qualified name string.
	 */
	public ContractService10()
	{
		super(Contract.DEFINITION, "com.jalvolio.app.pm.contract.ContractForm");
	}

	/**
	 * Every field arrives as a String, including the dates and the total; no locator is taken,
	 * unlike read, update and delete.
	 */
	public String createContract(
		String user,
		String password,
		String contractNumber,
		String contractTotal,
		String dateSigned,
		String effectiveEndDate,
		String effectiveStartDate,
		String name,
		String note,
		String region,
		String request,
		String sourcingEvent,
		String status,
		String supplier,
		String term,
		String terminationDate,
		String title,
		String type,
		String additionalData
	)
	{
		// Credentials are stored under the keys user and password like any other field, before the
		// contract values.
		setValue("user", user);
		setValue("password", password);
		setValue("contractNumber", contractNumber);
		setValue("contractTotal", contractTotal);
		setValue("dateSigned", dateSigned);
		setValue("effectiveEndDate", effectiveEndDate);
		setValue("effectiveStartDate", effectiveStartDate);
		setValue("name", name);
		setValue("note", note);
		setValue("region", region);
		setValue("request", request);
		setValue("sourcingEvent", sourcingEvent);
		setValue("status", status);
		setValue("supplier", supplier);
		setValue("term", term);
		setValue("terminationDate", terminationDate);
		setValue("title", title);
		setValue("type", type);
		// Free-form extra data goes under additionalData; read uses additionalAttributesToReturn
		// instead.
		setValue("additionalData", additionalData);

        return doCreate();
    }

	/**
	 * Takes a locator plus the same contract fields as create, with additionalAttributesToReturn
	 * in place of additionalData.
	 */
	public String readContracts(
		String user,
		String password,
		String locator,
		String contractNumber,
		String contractTotal,
		String dateSigned,
		String effectiveEndDate,
		String effectiveStartDate,
		String name,
		String note,
		String region,
		String request,
		String sourcingEvent,
		String status,
		String supplier,
		String term,
		String terminationDate,
		String title,
		String type,
		String additionalAttributesToReturn
	)
	{
		setValue("user", user);
		setValue("password", password);
		setValue("locator", locator);
		setValue("contractNumber", contractNumber);
		setValue("contractTotal", contractTotal);
		setValue("dateSigned", dateSigned);
		setValue("effectiveEndDate", effectiveEndDate);
		setValue("effectiveStartDate", effectiveStartDate);
		setValue("name", name);
		setValue("note", note);
		setValue("region", region);
		setValue("request", request);
		setValue("sourcingEvent", sourcingEvent);
		setValue("status", status);
		setValue("supplier", supplier);
		setValue("term", term);
		setValue("terminationDate", terminationDate);
		setValue("title", title);
		setValue("type", type);
		setValue("additionalAttributesToReturn", additionalAttributesToReturn);

        // Returns whatever string doRead produces from the values set above.
        return doRead();
    }

	/**
	 * Takes the same fields as create plus a locator, which is set just after the credentials.
	 */
	public String updateContract(
		String user,
		String password,
		String locator,
		String contractNumber,
		String contractTotal,
		String dateSigned,
		String effectiveEndDate,
		String effectiveStartDate,
		String name,
		String note,
		String region,
		String request,
		String sourcingEvent,
		String status,
		String supplier,
		String term,
		String terminationDate,
		String title,
		String type,
		String additionalData
	)
	{
		setValue("user", user);
		setValue("password", password);
		setValue("locator", locator);
		setValue("contractNumber", contractNumber);
		setValue("contractTotal", contractTotal);
		setValue("dateSigned", dateSigned);
		setValue("effectiveEndDate", effectiveEndDate);
		setValue("effectiveStartDate", effectiveStartDate);
		setValue("name", name);
		setValue("note", note);
		setValue("region", region);
		setValue("request", request);
		setValue("sourcingEvent", sourcingEvent);
		setValue("status", status);
		setValue("supplier", supplier);
		setValue("term", term);
		setValue("terminationDate", terminationDate);
		setValue("title", title);
		setValue("type", type);
		setValue("additionalData", additionalData);

        return doUpdate();
    }

	/**
	 * Needs only the credentials and the locator; no contract field is set.
	 */
	public String deleteContract(
		String user,
		String password,
		String locator
	)
	{
		setValue("user", user);
		setValue("password", password);
		setValue("locator", locator);

		return doDelete();
    }
}
