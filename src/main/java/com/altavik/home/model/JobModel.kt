/*
 * Declares an empty model class with no members or behavior.
 */
package com.altavik.home.model

class JobModel
