/*
 * Stand-in for JBoss 5's @LocalBinding annotation, which no served package holds. It only carries
 * the JNDI name; the container used here binds <BeanName>/local by its own settings.
 */
package org.jboss.ejb3.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface LocalBinding {

	String jndiBinding();
}
