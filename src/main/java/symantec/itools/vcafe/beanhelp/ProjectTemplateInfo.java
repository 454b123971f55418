/*
 * Holds, without changing them, the class, display name, description and three icon names of one
 * project template. JarInfo fills it in from a template instance and passes null for every icon
 * name.
 */
package symantec.itools.vcafe.beanhelp;

/**
 * What the IDE shows of a project template found in a jar.
 */
public class ProjectTemplateInfo {
    public ProjectTemplateInfo(String templateClass, String templateName, String templateDescription,
                               String smallIconName, String mediumIconName, String largeIconName) {
        this.templateClass = templateClass;
        this.templateName = templateName;
        this.templateDescription = templateDescription;
        this.smallIconName = smallIconName;
        this.mediumIconName = mediumIconName;
        this.largeIconName = largeIconName;
    }

    public String getTemplateName() { return templateName; }

    public String getTemplateDescription() { return templateDescription; }

    public String getTemplateClass() { return templateClass; }

    public String getSmallIconName() { return smallIconName; }

    public String getMediumIconName() { return mediumIconName; }

    public String getLargeIconName() { return largeIconName; }

    /**
     * The fully qualified name of the template class, which JarInfo also uses as the entry's key.
     */
    private String templateClass;
    private String templateName;
    private String templateDescription;
    private String smallIconName;
    private String mediumIconName;
    private String largeIconName;
}
