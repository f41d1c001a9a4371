/*
 * Holds these settings as plain properties with no checks, so each value stays exactly as the
 * request sent it. The OrganizationKey and SupplierKey values are not looked up here. A caller
 * must resolve each one, and that lookup fails when the key names no object or several.
 */
package com.ibm.emptoris.ssm.service.v10.type;

import com.ibm.emptoris.ssm.service.v10.type.key.OrganizationKey;
import com.ibm.emptoris.ssm.service.v10.type.key.SupplierKey;
import com.jalvolio.config.property.system.SourcingVisibilityModuleEnum;

import java.util.List;

/**
 * The settings of a user in one application of the suite, as the user web service sends them:
 * groups and roles by name, the organizations and the supplier by their keys.
 */
public class SuiteApplication
{
    /**
     * Every field starts as null, including the Boolean and the lists, since no constructor or
     * initializer sets any of them.
     */
    private String dateFormat;
    private String defaultWizardMode;
    private String name;
    /**
     * Several organizations, each with its own key; a null list and an empty list stay distinct,
     * as nothing here turns one into the other.
     */
    private List<OrganizationKey> businessUnits;
    /**
     * Boolean rather than boolean, so null can stand for a value the request left out, apart from
     * true and false.
     */
    private Boolean enabled;
    private String firstDayOfTheWeekPref;
    /**
     * Groups are given as names, not keys, so nothing here can resolve them against stored groups.
     */
    private List<String> groups;
    private String homepage;
    private String landingPage;
    private String language;
    private String numberFormat;
    /**
     * A single organization key, separate from the businessUnits list.
     */
    private OrganizationKey organization;
    /**
     * Values of SourcingVisibilityModuleEnum, so only that enum's constants can appear in the
     * list.
     */
    private List<SourcingVisibilityModuleEnum> organizationModule;
    private List<String> roles;
    private SupplierKey supplier;

    public String getDateFormat()
    {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat)
    {
        this.dateFormat = dateFormat;
    }

    public String getDefaultWizardMode()
    {
        return defaultWizardMode;
    }

    public void setDefaultWizardMode(String defaultWizardMode)
    {
        this.defaultWizardMode = defaultWizardMode;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<OrganizationKey> getBusinessUnits()
    {
        return businessUnits;
    }

    public void setBusinessUnits(List<OrganizationKey> businessUnits)
    {
        this.businessUnits = businessUnits;
    }

    public Boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getFirstDayOfTheWeekPref()
    {
        return firstDayOfTheWeekPref;
    }

    public void setFirstDayOfTheWeekPref(String firstDayOfTheWeekPref)
    {
        this.firstDayOfTheWeekPref = firstDayOfTheWeekPref;
    }

    public List<String> getGroups()
    {
        return groups;
    }

    public void setGroups(List<String> groups)
    {
        this.groups = groups;
    }

    public String getHomepage()
    {
        return homepage;
    }

    public void setHomepage(String homepage)
    {
        this.homepage = homepage;
    }

    public String getLandingPage()
    {
        return landingPage;
    }

    public void setLandingPage(String landingPage)
    {
        this.landingPage = landingPage;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getNumberFormat()
    {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    public OrganizationKey getOrganization()
    {
        return organization;
    }

    public void setOrganization(OrganizationKey organization)
    {
        this.organization = organization;
    }

    public List<SourcingVisibilityModuleEnum> getOrganizationModule()
    {
        return organizationModule;
    }

    public void setOrganizationModule(List<SourcingVisibilityModuleEnum> organizationModule)
    {
        this.organizationModule = organizationModule;
    }

    public List<String> getRoles()
    {
        return roles;
    }

    public void setRoles(List<String> roles)
    {
        this.roles = roles;
    }

    public SupplierKey getSupplier()
    {
        return supplier;
    }

    public void setSupplier(SupplierKey supplier)
    {
        this.supplier = supplier;
    }
}
