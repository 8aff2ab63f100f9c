/*
 * Supplies base URLs for the three backend servers and the HTTP verbs that request classes choose
 * from; as a NetworkManager it turns on mock mode at construction when the application reports it.
 */
package app.network

import com.priribex.meserhadashtv.MHApplication
import ngs.net.NetworkManager
import java.net.URI

class ServerConfig : NetworkManager() {


    init {

        mocked = MHApplication.isMockMode()
    }

    enum class ServerType {
        DistributionServer
        , ContentServer
        , StatisticsServer

        ;

        fun getServerURL(): String {

            // The system property server.url (e.g. http://127.0.0.1:8080) moves all three to that host
            val host = System.getProperty("server.url")
            return when (this) {
                DistributionServer -> "https://dist-android.alerts.example/smart-dist"
                ContentServer -> "https://content-android.alerts.example/smart-content"
                StatisticsServer -> "https://statistics-android.alerts.example/smart-statistics"
            }.let { if (host == null) it else host + URI(it).path }
        }
    }



    enum class HttpMethod {
        POST
        , GET

        ;
    }

}
